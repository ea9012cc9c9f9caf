/*
 * Each test gets a fresh server from RoomKitBoot and a booted app whose Dart prints go into
 * printed. It then drives Dart through pigeon calls, with chat and message as shorthands for the
 * chat controller and message service APIs. The other users act through dart.http, either on the
 * IM paths or through rooms on the rooms server. The helpers share the fields room, chatroom and
 * sessions, so chatWith or imSession must run before poll, send or any chat call that needs the
 * room.
 */
package com.netease.yunxin.flutter.plugins.roomkit;

import static org.junit.Assert.assertArrayEquals;
import static com.netease.yunxin.flutter.plugins.roomkit.RoomKitBoot.code;
import static com.netease.yunxin.flutter.plugins.roomkit.RoomKitBoot.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon;
import com.netease.yunxin.meeting.DartScript;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * Room chat beyond broadcast text (direct, group and custom messages, files and images, downloads, recall, history,
 * bans, leaving and joining the chat room), the message channel's custom messages and sessions, and resource upload,
 * as Dart calls them. Dart is alice, the host; bob and carol act by raw HTTP. Each test boots the app with its own
 * server, and ends the room and signs out at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {
    private StandInServer server;
    private DartScript dart;
    /**
     * Holds everything the Dart side prints. The cancelled download test searches it for a reply
     * line.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Set by chatWith. end ends the room only when this is set, so tests that never create a room
     * skip endRoom.
     */
    private String room;
    /**
     * The chat room id, read from each other user's entry answer in chatWith. send and the leave
     * test use it.
     */
    private String chatroom;
    /**
     * Maps each user name to an IM session. imSession fills it, and poll and send read it. A later
     * login for the same user replaces the entry.
     */
    private final Map<String, String> sessions = new java.util.HashMap<>();

    @Before
    public void boot() throws Exception {
        server = RoomKitBoot.server();
        dart = RoomKitBoot.boot(server, new PrintStream(printed, true));
    }

    @After
    public void end() throws Exception {
        if (room != null) {
            dart.pigeon("RoomContextApi.endRoom", List.of(room, false), 10);
        }
        // Logout runs whether or not a room was made, and the server stops last.
        dart.pigeon("AuthServiceApi.logout", null, 10);
        server.stop();
    }

    @Test
    public void directTextReachesOnlyItsReceiver() throws Exception {
        chatWith("direct", "bob", "carol");
        assertEquals(0L, messages(chat("sendDirectTextMessage", room, "bob", "for bob", 0L)).getCode().longValue());
        // poll with a text keeps asking until bob's events contain it, and the event must name bob
        // alone in toAccounts.
        assertTrue(poll("bob", "for bob").contains("\"toAccounts\":[\"bob\"]"));
        // With null text, poll makes one short request, so carol's check covers only what that
        // request returns.
        assertFalse(poll("carol", null).contains("for bob"));
    }

    @Test
    public void groupTextReachesTheListedMembers() throws Exception {
        chatWith("group", "bob", "carol");
        // Only carol is listed, so bob must not see the message even though he is also in the chat
        // room.
        assertEquals(0L, messages(chat("sendGroupTextMessage", room, List.of("carol"), "for carol", 0L)).getCode()
                .longValue());
        assertTrue(poll("carol", "for carol").contains("\"toAccounts\":[\"carol\"]"));
        assertFalse(poll("bob", null).contains("for carol"));
    }

    @Test
    public void customMessagesGoBothWays() throws Exception {
        chatWith("custom", "bob");
        assertEquals(0L, messages(chat("sendBroadcastCustomMessage", room, "{\"wave\":1}", 0L)).getCode().longValue());
        // The broadcast custom message reaches bob with msgType 100. bob's reply uses the same
        // msgType, and Dart receives it with type custom and bob as sender.
        assertTrue(poll("bob", "wave").contains("\"msgType\":100"));
        send("bob", new JSONObject().put("uuid", "clap-1").put("msgType", 100).put("attachStr", "{\"clap\":1}"));
        String received = received("clap-1");
        assertTrue(received, received.contains("\"fromAccount\": \"bob\"") && received.contains("\"type\": \"custom\""));
    }

    @Test
    public void fileMessageIsUploadedWithProgressAndNamesItsUrl() throws Exception {
        chatWith("file", "bob");
        File file = localFile("minutes.txt", "first line\nsecond line\n");
        Pigeon.RoomMessage sent = messages(chat("sendFileMessage", room, "key-1", file.getPath(), 0L)).getMessages().get(0);
        // Progress events carry the key given to sendFileMessage as sArg1, which ties them to this
        // send.
        assertTrue(dart.expect("RoomEventSink.onChatroomMessageAttachmentProgress", 5).contains("\"sArg1\": \"key-1\""));
        assertEquals(file.length(), sent.getAttachment().getSize().longValue());
        // The reported size equals the local file length, and fetching the URL returns the same
        // bytes, so the upload carried the whole file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), fetch(sent.getAttachment().getUrl()));
        assertTrue(poll("bob", "minutes.txt").contains(sent.getAttachment().getUrl()));
    }

    @Test
    public void aFileThatDoesNotExistIsNotSent() throws Exception {
        chatWith("nofile", "bob");
        Pigeon.ChatRoomMessagesResponse answer = messages(chat("sendFileMessage", room, "key-2", "/no/such/file", 0L));
        // A path that does not exist gives code -1 and no sent message.
        assertEquals(-1L, answer.getCode().longValue());
    }

    @Test
    public void imageMessageCarriesItsSize() throws Exception {
        chatWith("image", "bob");
        // The path is relative to the working directory. The mdpi launcher icon is 48 pixels wide,
        // and the attachment reports that as its width.
        Pigeon.RoomMessageAttachment image = messages(chat("sendImageMessage", room, "pic-1",
                "src/main/res/mipmap-mdpi/ic_launcher.png", 0L)).getMessages().get(0).getAttachment();
        assertEquals(48L, image.getWidth().longValue());
        assertTrue(poll("bob", "ic_launcher.png").contains("\"msgType\":1"));
    }

    @Test
    public void receivedFileIsDownloadedToThePathItNames() throws Exception {
        chatWith("download", "bob");
        // The file is put on the server by raw HTTP first. Its 16 bytes are the 16 characters of
        // "bring the slides", which is the size the attachment declares.
        String url = new JSONObject(dart.http("POST", "/im/upload?name=notes.txt", "bring the slides")).getString("url");
        send("bob", new JSONObject().put("uuid", "notes-1").put("msgType", 6).put("attachStr",
                new JSONObject().put("url", url).put("displayName", "notes.txt").put("extension", "txt").put("size", 16)
                        .toString()));
        String received = received("notes-1");
        // Pulls the path value out of the printed message and turns escaped slashes back into
        // plain ones.
        String path = received.replaceAll("(?s).*\"path\": \"([^\"]+)\".*", "$1").replace("\\/", "/");
        assertEquals(0L, code(dart.pigeon("RoomServiceApi.downloadAttachment", List.of("notes-1"), 10)));
        // Progress arg1 reaches 16, the declared size.
        assertTrue(dart.expect("RoomEventSink.onChatroomMessageAttachmentProgress", 5).contains("\"arg1\": 16"));
        assertEquals("bring the slides", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aCancelledDownloadNeverAnswers() throws Exception {
        chatWith("cancel", "bob");
        // 1 << 20 is 1,048,576 bytes, and the attachment declares the same size.
        String url = new JSONObject(dart.http("POST", "/im/upload?name=big.bin", "x".repeat(1 << 20))).getString("url");
        send("bob", new JSONObject().put("uuid", "big-1").put("msgType", 6).put("attachStr",
                new JSONObject().put("url", url).put("displayName", "big.bin").put("size", 1 << 20).toString()));
        received("big-1");
        // Starts the download with 0 as the last argument. Its reply is only looked for later, in
        // printed.
        dart.pigeon("RoomServiceApi.downloadAttachment", List.of("big-1"), 0);
        assertEquals(0L, code(chat("cancelDownloadAttachment", room, "big-1")));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // After a second of waiting and a drained looper, no reply line for downloadAttachment has
        // been printed.
        assertFalse(printed.toString().contains("reply RoomServiceApi.downloadAttachment"));
        // Cancelling a key that has no download in progress answers -1.
        assertEquals(-1L, code(chat("cancelDownloadAttachment", room, "no-such-download")));
    }

    @Test
    public void recallReachesTheOtherMembers() throws Exception {
        chatWith("recall", "bob");
        Pigeon.RoomMessage typo = messages(chat("sendBroadcastTextMessage", room, "typo", 0L)).getMessages().get(0);
        poll("bob", "typo");
        // The recall is keyed by the sent message's uuid and time, both taken from the send reply.
        assertEquals(0L, code(chat("recallChatroomMessage", room, typo.getUuid(), typo.getTime(), 0L)));
        // The recall payload is a JSON string inside the polled JSON, so its quotes arrive escaped
        // with backslashes.
        assertTrue(poll("bob", "ChatRoomRecall").contains("\\\"msgUuid\\\":\\\"" + typo.getUuid()));
    }

    @Test
    public void historyGivesTheRoomsMessagesInTheOrderAndCountAsked() throws Exception {
        // chatWith returns bob's entry answer, which holds the room's archive id that the history
        // calls use.
        String archive = new JSONObject(chatWith("history", "bob")).getJSONObject("data").getJSONObject("room")
                .getString("roomArchiveId");
        for (String text : new String[] {"one", "two", "three"}) {
            chat("sendBroadcastTextMessage", room, text, 0L);
        }
        // With a limit of 2, order 1 returns the oldest two in send order, giving one, two. Order
        // 0 returns the newest two, newest first, giving three, two.
        assertEquals(List.of("one", "two"), texts(history(archive, 1L)));
        assertEquals(List.of("three", "two"), texts(history(archive, 0L)));
    }

    @Test
    public void aBannedMembersMessageIsRefusedUntilTheBanIsLifted() throws Exception {
        chatWith("ban", "bob");
        // The ban replies 0, and bob's own send then answers with code 423 in its body.
        assertEquals(0L, code(chat("banMemberChat", room, "bob", 60L, "too loud")));
        assertTrue(send("bob", new JSONObject().put("uuid", "b-1").put("msgType", 0).put("content", "hi"))
                .contains("\"code\":423"));
        assertEquals(0L, code(chat("unbanMemberChat", room, "bob")));
        send("bob", new JSONObject().put("uuid", "b-2").put("msgType", 0).put("content", "hi again"));
        // After the unban, bob's next message must reach Dart. received skips other messages until
        // one contains the text.
        received("hi again");
    }

    @Test
    public void dartBannedByACohostGetsTheImServersCode() throws Exception {
        chatWith("banned", "bob");
        assertEquals(0L, code(dart.pigeon("RoomContextApi.changeMemberRole", List.of(room, "bob", "cohost"), 10)));
        // bob is made cohost first and then mutes alice's chat through the rooms server, so Dart's
        // own send reply carries 423.
        rooms("bob", "PATCH", "/v1/rooms/banned/users/alice/mute", new JSONObject().put("chat", true));
        assertEquals(423L, messages(chat("sendBroadcastTextMessage", room, "hello?", 0L)).getCode().longValue());
    }

    @Test
    public void leavingAndJoiningTheChatroomIsToldToTheOthers() throws Exception {
        chatWith("inout", "bob");
        assertEquals(0L, code(chat("leaveChatroom", room, 0L)));
        // Leaving shows up in bob's stream as cmd 35 and rejoining as cmd 34, each naming alice.
        // The escapes are there because the command is a JSON string inside the poll answer.
        assertTrue(poll("bob", "\\\"cmd\\\":35").contains("\\\"userUuid\\\":\\\"alice\\\""));
        assertEquals(0L, code(chat("joinChatroom", room, 0L)));
        assertTrue(poll("bob", "\\\"cmd\\\":34").contains("\\\"userUuid\\\":\\\"alice\\\""));
        // bob then leaves through the IM path, and Dart is told with that name in a list.
        dart.http("POST", "/im/chatroom/exit", new JSONObject().put("session", sessions.get("bob")).put("roomId", chatroom));
        next("RoomEventSink.onMemberLeaveChatroom", "[\"bob\"]");
    }

    @Test
    public void customMessageToAnAccountReachesItAndTheirsReachDart() throws Exception {
        // No room is created here, so room stays null and end skips endRoom. Only bob's IM session
        // is set up.
        imSession("bob");
        assertEquals(0L, code(message("sendCustomMessage", null, "bob", 10001L, "{\"ping\":1}", null)));
        // Sent without a room, the message reaches bob with a null roomUuid.
        assertTrue(poll("bob", "10001").contains("\\\"roomUuid\\\":null"));
        // bob sends to alice through the rooms server, and Dart receives command 10002 with pong
        // as its data.
        rooms("bob", "POST", "/v1/alice/send", new JSONObject().put("cmdId", 10002).put("message", "pong"));
        String received = dart.expect("MessageEventSink.onCustomMessageReceived", 5);
        assertTrue(received, received.contains("\"commandId\": 10002") && received.contains("\"data\": \"pong\""));
    }

    @Test
    public void customMessagesInARoomReachItsMembers() throws Exception {
        chatWith("channel", "bob", "carol");
        // Sent inside the room, the message to bob names the room. sendCustomMessageToRoom then
        // reaches carol as well.
        assertEquals(0L, code(message("sendCustomMessage", room, "bob", 10003L, "to bob", null)));
        assertTrue(poll("bob", "10003").contains("\\\"roomUuid\\\":\\\"channel\\\""));
        assertEquals(0L, code(message("sendCustomMessageToRoom", room, 10004L, "to all", null)));
        assertTrue(poll("carol", "10004").contains("to all"));
    }

    @Test
    public void sessionMessagesArriveAndAreListed() throws Exception {
        // bob sends two session messages to alice by raw HTTP, in the given order.
        p2p("p-1", "p-2");
        assertTrue(dart.expect("MessageEventSink.onSessionMessageReceived", 5).contains("\"messageId\": \"p-1\""));
        // After the first message, the session shows one unread.
        assertTrue(dart.expect("MessageEventSink.onSessionMessageRecentChanged", 5).contains("\"unreadCount\": 1"));
        // Order 1 lists the messages in the order they were sent.
        assertEquals(List.of("p-1", "p-2"), ids(message("getSessionMessagesHistory",
                new Pigeon.GetMessagesHistoryParamRequest.Builder().setSessionId("bob").setSessionType(0L)
                        .setLimit(10L).setOrder(1L).build())));
    }

    @Test
    public void unreadMessagesAreListedUntilCleared() throws Exception {
        p2p("u-1", "u-2");
        // The unread list comes newest first, and it is empty once the count is cleared.
        assertEquals(List.of("u-2", "u-1"), ids(message("queryUnreadMessageList", "bob", 0L)));
        assertEquals(0L, code(message("clearUnreadCount", "bob", 0L)));
        assertEquals(List.of(), ids(message("queryUnreadMessageList", "bob", 0L)));
    }

    @Test
    public void deletedSessionMessagesLeaveTheHistory() throws Exception {
        p2p("d-1", "d-2");
        Pigeon.GetMessagesHistoryParamRequest all = new Pigeon.GetMessagesHistoryParamRequest.Builder()
                .setSessionId("bob").setSessionType(0L).setLimit(10L).setOrder(0L).build();
        ids(message("getSessionMessagesHistory", all));
        assertEquals(0L, code(message("deleteSessionMessage", "bob", 0L, List.of("d-1"))));
        assertTrue(dart.expect("MessageEventSink.onSessionMessageDeleted", 5).contains("\"messageId\": \"d-1\""));
        // Deleting one message leaves the other, and deleting all leaves an empty history. Each
        // deletion is also pushed to Dart.
        assertEquals(List.of("d-2"), ids(message("getSessionMessagesHistory", all)));
        assertEquals(0L, code(message("deleteAllSessionMessage", "bob", 0L)));
        assertTrue(dart.expect("MessageEventSink.onSessionMessageAllDeleted", 5).contains("[\"bob\", 0]"));
        assertEquals(List.of(), ids(message("getSessionMessagesHistory", all)));
    }

    @Test
    public void uploadedResourceIsServedBackAndAMissingOneIsRefused() throws Exception {
        File file = localFile("slides.txt", "slide one\n");
        Object reply = dart.pigeon("RoomNosServiceApi.uploadResource", List.of(file.getPath()), 10);
        assertTrue(dart.expect("RoomNosSink.onUploadResourceProgress", 5).contains("1.0"));
        // The reply's data3 holds the URL, and fetching it returns the file's bytes. A missing
        // file answers -1.
        String url = ((Pigeon.SimpleResponse) first(reply)).getData3();
        assertArrayEquals(Files.readAllBytes(file.toPath()), fetch(url));
        assertEquals(-1L, code(dart.pigeon("RoomNosServiceApi.uploadResource", List.of("/no/such/file"), 10)));
    }

    /** Alice hosts a room with a chat room and is in it; the others enter both by raw HTTP. The first entry's answer. */
    private String chatWith(String name, String... others) throws Exception {
        // Creates the room with the chat room as the only enabled option, joins it as host and
        // enters its chat room. Then, for each other user, it makes a room entry, logs them into
        // IM and enters the chat room. Returns the first user's entry answer, or null when there
        // are no others.
        room = name;
        Pigeon.CreateRoomParams params = new Pigeon.CreateRoomParams.Builder().setRoomUuid(room).setRoomName("Chat")
                .setMaxMembers(10L).setTemplateId(18L).setInitialProperties(Map.of()).build();
        Pigeon.CreateRoomOptions options = new Pigeon.CreateRoomOptions.Builder().setEnableRecord(false)
                .setEnableLive(false).setEnableRtc(false).setEnableChatroom(true).setEnableWhiteboard(false)
                .setEnableWaitingRoom(false).build();
        assertEquals(0L, code(dart.pigeon("RoomServiceApi.createRoom", List.of(params, options), 10)));
        Pigeon.JoinRoomParams join = new Pigeon.JoinRoomParams.Builder().setRoomUuid(room).setUserName("Alice")
                .setRole("host").setInitialProperties(Map.of()).setAgentMode(false).build();
        Pigeon.JoinRoomOptions joinOptions = new Pigeon.JoinRoomOptions.Builder().setEnableMyAudioDeviceOnJoinRtc(false)
                .setAutoSubscribeAudio(true).build();
        dart.pigeon("RoomServiceApi.joinRoom", List.of(join, joinOptions), 10);
        assertEquals(0L, code(chat("joinChatroom", room, 0L)));
        String first = null;
        for (String user : others) {
            String entry = rooms(user, "POST", "/v2/rooms/" + room + "/entry",
                    new JSONObject().put("role", "member").put("userName", user));
            // Only the first entry answer is kept, while chatroom is overwritten by each user's
            // answer.
            first = first == null ? entry : first;
            chatroom = new JSONObject(entry).getJSONObject("data").getJSONObject("room").getJSONObject("properties")
                    .getJSONObject("chatRoom").getString("chatRoomId");
            dart.http("POST", "/im/chatroom/enter", new JSONObject().put("session", imSession(user)).put("roomId", chatroom));
            // One short poll reads the user's first events and drops them.
            poll(user, null);
        }
        return first;
    }

    private String imSession(String user) throws Exception {
        // The token is built as the user name plus -token, the same form that rooms sends.
        String session = new JSONObject(dart.http("POST", "/im/login", new JSONObject().put("account", user)
                .put("token", user + "-token").put("clientType", "web"))).getString("session");
        sessions.put(user, session);
        return session;
    }

    /** The user's pushed events until one holds the text (or, with none, what has come so far). */
    private String poll(String user, String text) throws Exception {
        StringBuilder events = new StringBuilder();
        // With null text the loop runs once. With a text it makes up to 5 requests, stopping once
        // the gathered events contain it. It returns what it gathered either way, so callers
        // assert on the result.
        for (int i = 0; i < 5 && (text == null ? i < 1 : !events.toString().contains(text)); i++) {
            events.append(dart.http("POST", "/im/poll", new JSONObject().put("session", sessions.get(user))
                    .put("wait", text == null ? 300 : 2000)));
        }
        return events.toString();
    }

    /** The next chat messages to Dart that hold the text. */
    private String received(String text) {
        return next("RoomEventSink.onReceiveChatroomMessages", text);
    }

    /** The next message to Dart on the channel that holds the text. */
    private String next(String channel, String text) {
        String message;
        // Messages on the channel that do not contain the text are skipped, and later expects
        // never see them.
        do {
            message = dart.expect(channel, 5);
        } while (!message.contains(text));
        return message;
    }

    private String send(String user, JSONObject message) throws Exception {
        // Adds the chat room id and the sender name to the caller's own object before sending.
        message.put("sessionId", chatroom).put("remoteExtension", new JSONObject().put("fromAccount", user));
        return dart.http("POST", "/im/chatroom/send", new JSONObject().put("session", sessions.get(user))
                .put("message", message));
    }

    private void p2p(String... ids) throws Exception {
        imSession("bob");
        for (String id : ids) {
            // Each id is used both as the client message id and as the attachment's id field.
            dart.http("POST", "/im/msg/send", new JSONObject().put("session", sessions.get("bob")).put("to", "alice")
                    .put("message", new JSONObject().put("messageClientId", id).put("messageType", 2)
                            .put("attachment", "{\"id\":\"" + id + "\"}")));
        }
    }

    /** A request to the rooms server as the given user, by raw HTTP. */
    private String rooms(String user, String method, String path, JSONObject body) throws Exception {
        // Prefixes the path with the app's rooms path and passes the user and token as the
        // credentials argument.
        return dart.http(method, "/scene/apps/demo-app" + path, body,
                new JSONObject().put("user", user).put("token", user + "-token"));
    }

    private Pigeon.ChatRoomMessagesResponse history(String archive, long order) throws Exception {
        // Always asks for 2 messages from start time 0. Only the order varies.
        return messages(dart.pigeon("RoomServiceApi.fetchChatroomHistoryMessages", List.of(archive,
                new Pigeon.ChatroomHistoryMessageSearchOption.Builder().setStartTime(0L).setLimit(2L).setOrder(order)
                        .setChatroomType(0L).build()), 10));
    }

    private static List<String> texts(Pigeon.ChatRoomMessagesResponse response) {
        List<String> texts = new ArrayList<>();
        response.getMessages().forEach(m -> texts.add(m.getContent()));
        return texts;
    }

    private static List<String> ids(Object reply) {
        List<String> ids = new ArrayList<>();
        ((Pigeon.CustomSessionMessageResponse) first(reply)).getSessionMessages().forEach(m -> ids.add(m.getMessageId()));
        return ids;
    }

    private static File localFile(String name, String text) throws Exception {
        // Each file gets its own temporary directory, so names never clash between calls.
        File file = new File(Files.createTempDirectory("chat").toFile(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the stream once the body is read.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private Object chat(String method, Object... args) throws Exception {
        // The args become one list for the pigeon call, with 10 as the last argument, as in the
        // other helpers.
        return dart.pigeon("RoomChatControllerApi." + method, Arrays.asList(args), 10);
    }

    private Object message(String method, Object... args) throws Exception {
        return dart.pigeon("MessageServiceApi." + method, Arrays.asList(args), 10);
    }

    private static Pigeon.ChatRoomMessagesResponse messages(Object reply) {
        return (Pigeon.ChatRoomMessagesResponse) first(reply);
    }
}
