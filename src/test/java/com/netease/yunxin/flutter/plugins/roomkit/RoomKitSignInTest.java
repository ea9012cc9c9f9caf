/*
 * Drives the room kit's plugin through Pigeon calls made by a DartScript on the app's engine,
 * against a local StandInServer that serves the IM and room endpoints. The static server outlives
 * the tests, while start() rebuilds the DartScript, points it at that server and initializes the
 * kit before every test, and logout() signs out afterwards. Most tests sign alice in through the
 * kit, create or join rooms, and play bob through raw HTTP calls (dart.http), then read what
 * reaches Dart with dart.expect on an event-sink channel. Replies arrive as lists whose first
 * element first() returns and whose SimpleResponse code code() returns.
 */
package com.netease.yunxin.flutter.plugins.roomkit;

import static com.netease.yunxin.flutter.plugins.roomkit.RoomKitBoot.code;
import static com.netease.yunxin.flutter.plugins.roomkit.RoomKitBoot.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon;
import com.netease.yunxin.kit.roomkit.api.NERoomKit;
import com.netease.yunxin.meeting.DartScript;
import com.netease.yunxin.meeting.MeetingApplication;
import com.netease.yunxin.meeting.ScriptLauncher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** RoomKitApi, AuthServiceApi and the room APIs as Dart calls them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RoomKitSignInTest {
    /**
     * The kit sets its IM part up once per process, at its first successful initialize, with the server it is
     * given then: one server for the class, and the process's first start is where an initialize reaches that part.
     */
    private static StandInServer server;
    /**
     * Built anew in start() for each test, so nothing Dart received in an earlier test is seen by
     * expect or received here.
     */
    private DartScript dart;

    /**
     * The order matters: the app must have started before its engine's executor is taken, and the
     * server must be assigned before any http or initialize call.
     */
    @Before
    public void start() throws Exception {
        // get() blocks until the launch finishes, so getEngine() below has an engine to return.
        ScriptLauncher.start(new JSONObject()).get();
        dart = new DartScript(MeetingApplication.getApplication().getEngine().getDartExecutor(), System.out,
                ScriptLauncher.PIGEON);
        // Only the first test of the process enters this block: it starts the server, registers
        // the accounts and checks a failing initialize before any successful one can set the IM
        // part up.
        if (server == null) {
            server = StandInServer.start(0);
            dart.server = server;
            // Both accounts use the token "<name>-token", which every later login in this class
            // sends.
            dart.http("POST", "/im/account", new JSONObject().put("account", "alice").put("token", "alice-token"));
            dart.http("POST", "/im/account", new JSONObject().put("account", "bob").put("token", "bob-token"));
            // The IM part refuses an empty app key, which the kit answers with its error, uninitialized.
            assertEquals(-1L, code(dart.pigeon("RoomKitApi.initialize", List.of(initializeRequest("")), 10)));
            // The -1 reply must leave the kit uninitialized; otherwise the initialize with
            // "demo-app" below would find it already set up.
            assertFalse(NERoomKit.Companion.getInstance().isInitialized());
        }
        // The DartScript is new for each test, so the shared server is assigned again every time,
        // including after the first test's block.
        dart.server = server;
        // Runs before every test, so each test begins with an initialized kit but no signed-in
        // user.
        assertEquals(0L, code(dart.pigeon("RoomKitApi.initialize", List.of(initializeRequest("demo-app")), 10)));
    }

    @After
    public void logout() throws Exception {
        // The reply is not checked, so this also runs after tests that already signed out or never
        // signed in.
        dart.pigeon("AuthServiceApi.logout", null, 10);
    }

    @Test
    public void kitGivesItsLogPathAndReportsOnlyCompleteEvents() throws Exception {
        // The reply's first element is taken as a path, and it must name a directory that already
        // exists.
        assertTrue(new File((String) first(dart.pigeon("RoomKitApi.getCurrentLogPath", null, 5))).isDirectory());
        // An event with component, version and eventId is reported (true); one with only a
        // component gets false.
        Map<String, Object> event = Map.of("component", "demo", "version", "1.0", "eventId", "demo_event");
        assertEquals(List.of(true), dart.pigeon("RoomKitApi.invokeMethod", List.of("reportEvent", event), 5));
        assertEquals(List.of(false), dart.pigeon("RoomKitApi.invokeMethod",
                List.of("reportEvent", Map.of("component", "demo")), 5));
    }

    @Test
    public void signInAndOutAreToldToDart() throws Exception {
        // A successful login must also be announced on AuthStatusEventSink with LoggedIn.
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        assertTrue(dart.expect("AuthStatusEventSink", 5).contains("LoggedIn"));
        assertEquals(List.of(true), dart.pigeon("AuthServiceApi.isLoggedIn", null, 5));
        // uploadLog needs the signed-in state, so it sits between login and logout; the URL must
        // point at the server's /im/files/ path.
        String url = (String) first(dart.pigeon("RoomKitApi.uploadLog", null, 10));
        assertTrue(url, url.startsWith(server.baseUrl() + "/im/files/"));

        assertEquals(0L, code(dart.pigeon("AuthServiceApi.logout", null, 10)));
        assertTrue(dart.expect("AuthStatusEventSink", 5).contains("LoggedOut"));
        assertEquals(List.of(false), dart.pigeon("AuthServiceApi.isLoggedIn", null, 5));

        // The third argument, "1", goes to loginByDynamicToken beside the account and token, and
        // must produce LoggedIn again after the logout.
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.loginByDynamicToken",
                List.of("alice", "alice-token", "1"), 10)));
        assertTrue(dart.expect("AuthStatusEventSink", 5).contains("LoggedIn"));
    }

    @Test
    public void wrongTokenIsRefusedAndLeavesDartSignedOut() throws Exception {
        Pigeon.SimpleResponse reply = (Pigeon.SimpleResponse) first(
                dart.pigeon("AuthServiceApi.login", List.of("alice", "wrong-token"), 10));
        // The refused login answers 402 and must not emit any auth-status event: received holds
        // every message Dart got in this test, and none may name AuthStatusEventSink.
        assertEquals(402L, (long) reply.getCode());
        assertEquals(List.of(false), dart.pigeon("AuthServiceApi.isLoggedIn", null, 5));
        assertFalse(dart.received.toString().contains("AuthStatusEventSink"));
    }

    @Test
    public void signInElsewhereKicksThisClientOut() throws Exception {
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        // Takes the LoggedIn event off the channel so the next two expects see the events that
        // follow the second login.
        dart.expect("AuthStatusEventSink", 5);
        // A second login of alice as an android client, made straight to the server, must make
        // Dart receive KickOut and then LoggedOut, in that order.
        dart.http("POST", "/im/login", "{\"account\": \"alice\", \"token\": \"alice-token\", \"clientType\": \"android\"}");
        assertTrue(dart.expect("AuthStatusEventSink", 10).contains("KickOut"));
        assertTrue(dart.expect("AuthStatusEventSink", 10).contains("LoggedOut"));
        assertEquals(List.of(false), dart.pigeon("AuthServiceApi.isLoggedIn", null, 5));
    }

    @Test
    public void customP2PMessagesFromASecondAccountReachDartUntilTheUnreadAreCleared() throws Exception {
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        // bob signs in as a web client over HTTP; the session string it gets back is what the
        // message sends below carry.
        String bob = new JSONObject(dart.http("POST", "/im/login", new JSONObject().put("account", "bob")
                .put("token", "bob-token").put("clientType", "web"))).getString("session");
        // Two custom messages (messageType 2) with client ids p1 and p2; each must reach Dart with
        // its client id as messageId before the next one is sent.
        for (String id : new String[] {"p1", "p2"}) {
            dart.http("POST", "/im/msg/send", new JSONObject().put("session", bob).put("to", "alice").put("message",
                    new JSONObject().put("messageClientId", id).put("messageType", 2).put("attachment", "{\"n\":1}")));
            String received = dart.expect("MessageEventSink.onSessionMessageReceived", 5);
            assertTrue(received, received.contains("\"messageId\": \"" + id + "\""));
        }
        // Both messages count as unread in the session with bob (session type 0), so the list
        // holds 2; after clearUnreadCount the same query must come back empty.
        Pigeon.CustomSessionMessageResponse unread = (Pigeon.CustomSessionMessageResponse) first(
                dart.pigeon("MessageServiceApi.queryUnreadMessageList", List.of("bob", 0L), 10));
        assertEquals(2, unread.getSessionMessages().size());
        assertEquals(0L, code(dart.pigeon("MessageServiceApi.clearUnreadCount", List.of("bob", 0L), 10)));
        unread = (Pigeon.CustomSessionMessageResponse) first(
                dart.pigeon("MessageServiceApi.queryUnreadMessageList", List.of("bob", 0L), 10));
        assertTrue(unread.getSessionMessages().isEmpty());
    }

    @Test
    public void signedInUserCreatesJoinsAndLeavesARoom() throws Exception {
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        // Creates a room with name Demo, template 18 and the property topic=demo, which the
        // snapshot below is checked against.
        create("room-1");

        // Joins as host named Alice; the snapshot must show the created name and properties, alice
        // as the local host and no remote members.
        Pigeon.JoinRoomResponse joined = join("room-1");
        assertEquals(0L, (long) joined.getCode());
        Pigeon.RoomSnapshot room = joined.getSnapshot();
        assertEquals("Demo", room.getRoomName());
        assertEquals(Map.of("topic", "demo"), room.getProperties());
        assertEquals("alice", room.getLocalMember().getUuid());
        assertEquals("host", room.getLocalMember().getRole().getName());
        assertTrue(room.getRemoteMembers().isEmpty());

        assertEquals(0L, code(dart.pigeon("RoomContextApi.leaveRoom", List.of("room-1"), 10)));
        // Leaving by the kit ends the room for Dart with the reason leaveBySelf.
        assertTrue(dart.expect("RoomEventSink.onRoomEnd", 5).contains("leaveBySelf"));
    }

    @Test
    public void memberJoinsAndLeavesTheRoomsRtcChannelsThroughTheServer() throws Exception {
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        create("room-rtc");
        assertEquals(0L, (long) join("room-rtc").getCode());
        // The first join takes the token that came with the room; leaving and joining again go to the server.
        List<String> room = List.of("room-rtc", "room-rtc");
        assertEquals(0L, code(dart.pigeon("RoomRtcControllerApi.joinRtcChannel", room, 10)));
        assertEquals(0L, code(dart.pigeon("RoomRtcControllerApi.leaveRtcChannel", room, 10)));
        assertEquals(0L, code(dart.pigeon("RoomRtcControllerApi.joinRtcChannel", room, 10)));
        // After leaving and joining the channel again, Dart must get a join event that lists
        // alice.
        assertTrue(dart.expect("RoomEventSink.onMemberJoinRtcChannel", 5).contains("[\"alice\"]"));
        // A second channel of the room takes a token from rtc-tokens.
        assertEquals(0L, code(dart.pigeon("RoomRtcControllerApi.joinRtcChannel", List.of("room-rtc", "side"), 10)));
        assertEquals(0L, code(dart.pigeon("RoomRtcControllerApi.leaveRtcChannel", List.of("room-rtc", "side"), 10)));
        assertEquals(0L, code(dart.pigeon("RoomContextApi.leaveRoom", List.of("room-rtc"), 10)));
    }

    @Test
    public void chatMessagesGoBothWaysBetweenDartAndASecondMember() throws Exception {
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        create("room-chat");
        assertEquals(0L, (long) join("room-chat").getCode());
        // Dart enters the room's chat room before bob does; the 0 is passed as the second
        // argument.
        assertEquals(0L, code(dart.pigeon("RoomChatControllerApi.joinChatroom", List.of("room-chat", 0), 10)));
        // bob[0] is his IM session and bob[1] the chat room id, as bobJoins returns them.
        String[] bob = bobJoins("room-chat");

        Pigeon.ChatRoomMessagesResponse sent = (Pigeon.ChatRoomMessagesResponse) first(dart.pigeon(
                "RoomChatControllerApi.sendBroadcastTextMessage", List.of("room-chat", "hello bob", 0), 10));
        assertEquals(0L, (long) sent.getCode());
        // bob polls his session for up to 3000 (the wait value) and must find alice's broadcast
        // text in what comes back.
        String polled = dart.http("POST", "/im/poll", new JSONObject().put("session", bob[0]).put("wait", 3000));
        assertTrue(polled, polled.contains("\"content\":\"hello bob\""));

        // The fromAccount that Dart must report for the message travels in the remoteExtension of
        // bob's message.
        JSONObject message = new JSONObject().put("uuid", "bob-1").put("sessionId", bob[1]).put("msgType", 0)
                .put("content", "hello alice").put("remoteExtension", new JSONObject().put("fromAccount", "bob"));
        dart.http("POST", "/im/chatroom/send", new JSONObject().put("session", bob[0]).put("message", message));
        String received = dart.expect("RoomEventSink.onReceiveChatroomMessages", 5);
        // Earlier chat room messages may reach Dart first, so batches are skipped until one holds
        // bob's text; each expect waits up to 5.
        while (!received.contains("hello alice")) {
            received = dart.expect("RoomEventSink.onReceiveChatroomMessages", 5);
        }
        assertTrue(received, received.contains("\"fromAccount\": \"bob\""));
        assertEquals(0L, code(dart.pigeon("RoomContextApi.leaveRoom", List.of("room-chat"), 10)));
    }

    @Test
    public void muteChangesOfDartAndOfASecondMemberReachDart() throws Exception {
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        create("room-mute");
        assertEquals(0L, (long) join("room-mute").getCode());
        // Dart joins the room's RTC channel before changing its own audio and video.
        assertEquals(0L, code(dart.pigeon("RoomRtcControllerApi.joinRtcChannel", List.of("room-mute", "room-mute"), 10)));
        // Audio goes on with the extra true argument; video goes on and then off, and each change
        // must reach Dart with the matching isOn.
        assertEquals(0L, code(dart.pigeon("RoomRtcControllerApi.unmuteMyAudio", List.of("room-mute", true), 10)));
        assertTrue(dart.expect("RoomEventSink.onMemberAudioMuteChanged", 5).contains("\"isOn\": true"));
        assertEquals(0L, code(dart.pigeon("RoomRtcControllerApi.unmuteMyVideo", List.of("room-mute"), 10)));
        assertTrue(dart.expect("RoomEventSink.onMemberVideoMuteChanged", 5).contains("\"isOn\": true"));
        assertEquals(0L, code(dart.pigeon("RoomRtcControllerApi.muteMyVideo", List.of("room-mute"), 10)));
        assertTrue(dart.expect("RoomEventSink.onMemberVideoMuteChanged", 5).contains("\"isOn\": false"));

        bobJoins("room-mute");
        JSONObject bob = new JSONObject().put("user", "bob").put("token", "bob-token");
        // bob's stream path on the server: PUT on audio turns it on and DELETE turns it off, both
        // sent with bob's credentials as the fourth http argument.
        String streams = "/scene/apps/demo-app/v1/rooms/room-mute/members/bob/streams/";
        dart.http("PUT", streams + "audio", new JSONObject().put("value", 1), bob);
        String on = dart.expect("RoomEventSink.onMemberAudioMuteChanged", 5);
        assertTrue(on, on.contains("\"userUuid\": \"bob\"") && on.contains("\"isOn\": true"));
        dart.http("DELETE", streams + "audio", null, bob);
        String off = dart.expect("RoomEventSink.onMemberAudioMuteChanged", 5);
        assertTrue(off, off.contains("\"userUuid\": \"bob\"") && off.contains("\"isOn\": false"));
        assertEquals(0L, code(dart.pigeon("RoomContextApi.leaveRoom", List.of("room-mute"), 10)));
    }

    @Test
    public void hostChangesASecondMembersRoleAndRemovesHim() throws Exception {
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        create("room-host");
        assertEquals(0L, (long) join("room-host").getCode());
        bobJoins("room-host");
        // bob's HTTP entry must reach Dart as a member-join event before his role is changed.
        assertTrue(dart.expect("RoomEventSink.onMemberJoinRoom", 5).contains("\"uuid\": \"bob\""));
        // The role change to cohost must come back to Dart naming the new role and bob.
        assertEquals(0L, code(dart.pigeon("RoomContextApi.changeMemberRole", List.of("room-host", "bob", "cohost"), 10)));
        String changed = dart.expect("RoomEventSink.onMemberRoleChanged", 5);
        assertTrue(changed, changed.contains("\"name\": \"cohost\"") && changed.contains("\"userUuid\": \"bob\""));
        // The room has one host: bob can't be made a second one.
        assertEquals(1022L, code(dart.pigeon("RoomContextApi.changeMemberRole", List.of("room-host", "bob", "host"), 10)));

        // The kick is made with false as its third argument, and Dart must then see bob leave the
        // room.
        assertEquals(0L, code(dart.pigeon("RoomContextApi.kickMemberOut", List.of("room-host", "bob", false), 10)));
        assertTrue(dart.expect("RoomEventSink.onMemberLeaveRoom", 5).contains("[\"bob\"]"));
        assertEquals(0L, code(dart.pigeon("RoomContextApi.leaveRoom", List.of("room-host"), 10)));
    }

    @Test
    public void hostApprovesASecondMembersSeatRequest() throws Exception {
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        // A room with two seats, request approval mode 1 and invitation confirm mode 0, so
        // getSeatInfo must list two seat items.
        create("room-seats", new Pigeon.SeatInitParams.Builder().setSeatCount(2L).setSeatRequestApprovalMode(1L)
                .setSeatInvitationConfirmMode(0L).build(), false);
        assertEquals(0L, (long) join("room-seats").getCode());
        Pigeon.SeatInfoResponse info = (Pigeon.SeatInfoResponse) first(
                dart.pigeon("RoomSeatControllerApi.getSeatInfo", List.of("room-seats"), 10));
        assertEquals(2, info.getSeatInfo().getSeatItems().size());
        bobJoins("room-seats");
        JSONObject bob = new JSONObject().put("user", "bob").put("token", "bob-token");
        String seat = "/scene/apps/demo-app/v1/rooms/room-seats/seat/";
        // The seat action 1 from bob must show up in Dart as a submitted seat request for bob.
        dart.http("POST", seat + "user/action", new JSONObject().put("action", 1), bob);
        assertTrue(dart.expect("SeatEventSink.onSeatRequestSubmitted", 5).contains("[1, \"bob\"]"));
        // After approval Dart must get the approved event naming bob and alice, then a seat list
        // where bob's seat has status 2.
        assertEquals(0L, code(dart.pigeon("RoomSeatControllerApi.approveSeatRequest", List.of("room-seats", "bob"), 10)));
        assertTrue(dart.expect("SeatEventSink.onSeatRequestApproved", 5).contains("[1, \"bob\", \"alice\", false]"));
        String list = dart.expect("SeatEventSink.onSeatListChanged", 5);
        assertTrue(list, list.contains("\"status\": 2") && list.contains("\"user\": \"bob\""));
        // Action 5 from bob must produce onSeatLeave for him.
        dart.http("POST", seat + "user/action", new JSONObject().put("action", 5), bob);
        assertTrue(dart.expect("SeatEventSink.onSeatLeave", 5).contains("[1, \"bob\"]"));
        assertEquals(0L, code(dart.pigeon("RoomContextApi.leaveRoom", List.of("room-seats"), 10)));
    }

    @Test
    public void aSecondMemberWaitsUntilTheHostAdmitsHim() throws Exception {
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        // Waiting room on, no seat parameters.
        create("room-waiting", null, true);
        assertEquals(0L, (long) join("room-waiting").getCode());
        JSONObject bob = new JSONObject().put("user", "bob").put("token", "bob-token");
        JSONObject entry = new JSONObject().put("role", "member").put("userName", "Bob");
        String path = "/scene/apps/demo-app/v2/rooms/room-waiting/entry";
        // bob's first entry puts him in the waiting room, so Dart sees a waiting-room join, not a
        // room join.
        dart.http("POST", path, entry, bob);
        assertTrue(dart.expect("WaitingRoomEventSink.onMemberJoin", 5).contains("\"uuid\": \"bob\""));
        // The member list is queried with 0L, 20L and true after the room uuid; bob must be first
        // in it.
        Pigeon.WaitingRoomGetMemberListResult waiting = (Pigeon.WaitingRoomGetMemberListResult) first(
                dart.pigeon("WaitingRoomControllerApi.getMemberList", List.of("room-waiting", 0L, 20L, true), 10));
        assertEquals("bob", waiting.getMembers().get(0).getUuid());
        // The admit is sent with false; Dart must then see bob admitted.
        assertEquals(0L, code(dart.pigeon("WaitingRoomControllerApi.admitMember", List.of("room-waiting", "bob", false), 10)));
        assertTrue(dart.expect("WaitingRoomEventSink.onMemberAdmitted", 5).contains("\"bob\""));
        // The same entry request sent again after the admission must now reach Dart as a join of
        // the room itself.
        dart.http("POST", path, entry, bob);
        assertTrue(dart.expect("RoomEventSink.onMemberJoinRoom", 5).contains("\"uuid\": \"bob\""));
        assertEquals(0L, code(dart.pigeon("RoomContextApi.leaveRoom", List.of("room-waiting"), 10)));
    }

    /** bob joins the room by raw HTTP and enters its chat room as a second IM session: {session, chat room id}. */
    private String[] bobJoins(String roomUuid) throws Exception {
        // bob enters as member over the room's v2 entry path; the chat room id comes from
        // data.room.properties.chatRoom.chatRoomId of the reply.
        JSONObject entry = new JSONObject(dart.http("POST", "/scene/apps/demo-app/v2/rooms/" + roomUuid + "/entry",
                new JSONObject().put("role", "member").put("userName", "Bob"),
                new JSONObject().put("user", "bob").put("token", "bob-token")));
        String chatroom = entry.getJSONObject("data").getJSONObject("room").getJSONObject("properties")
                .getJSONObject("chatRoom").getString("chatRoomId");
        // A separate web login gives bob the IM session that enters the chat room under the nick
        // Bob.
        String session = new JSONObject(dart.http("POST", "/im/login", new JSONObject().put("account", "bob")
                .put("token", "bob-token").put("clientType", "web"))).getString("session");
        dart.http("POST", "/im/chatroom/enter", new JSONObject().put("session", session).put("roomId", chatroom)
                .put("nick", "Bob"));
        return new String[] {session, chatroom};
    }

    @Test
    public void joiningARoomThatDoesNotExistGetsTheServersCode() throws Exception {
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of("alice", "alice-token"), 10)));
        // No room was created, so the join must carry the server's code 1004 back to Dart.
        assertEquals(1004L, (long) join("no-such-room").getCode());
    }

    /**
     * Creates a room with neither seats nor a waiting room.
     */
    private void create(String roomUuid) throws Exception {
        create(roomUuid, null, false);
    }

    /**
     * seats may be null, and it is for every room but room-seats; RTC and chat room are always
     * enabled, recording, live and whiteboard never.
     */
    private void create(String roomUuid, Pigeon.SeatInitParams seats, boolean waitingRoom) throws Exception {
        Pigeon.CreateRoomParams params = new Pigeon.CreateRoomParams.Builder().setRoomUuid(roomUuid)
                .setRoomName("Demo").setMaxMembers(10L).setTemplateId(18L).setInitialProperties(Map.of("topic", "demo"))
                .setSeatInitParams(seats).build();
        Pigeon.CreateRoomOptions options = new Pigeon.CreateRoomOptions.Builder().setEnableRecord(false)
                .setEnableLive(false).setEnableRtc(true).setEnableChatroom(true).setEnableWhiteboard(false)
                .setEnableWaitingRoom(waitingRoom).build();
        // Create must answer 0; tests then join separately through join().
        assertEquals(0L, code(dart.pigeon("RoomServiceApi.createRoom", List.of(params, options), 10)));
    }

    /**
     * Joins as host named Alice, with the audio device off on RTC join and audio subscribed
     * automatically.
     */
    private Pigeon.JoinRoomResponse join(String roomUuid) throws Exception {
        Pigeon.JoinRoomParams params = new Pigeon.JoinRoomParams.Builder().setRoomUuid(roomUuid).setUserName("Alice")
                .setRole("host").setInitialProperties(Map.of()).setAgentMode(false).build();
        Pigeon.JoinRoomOptions options = new Pigeon.JoinRoomOptions.Builder().setEnableMyAudioDeviceOnJoinRtc(false)
                .setAutoSubscribeAudio(true).build();
        return (Pigeon.JoinRoomResponse) first(dart.pigeon("RoomServiceApi.joinRoom", List.of(params, options), 10));
    }

    /**
     * Reads the static server, so it must only be called after start() has set it; the server URL
     * gets a trailing slash.
     */
    private static Pigeon.InitializeRequest initializeRequest(String appKey) {
        return new Pigeon.InitializeRequest.Builder().setAppKey(appKey).setUseAssetServerConfig(false)
                .setServerUrl(server.baseUrl() + "/").build();
    }
}
