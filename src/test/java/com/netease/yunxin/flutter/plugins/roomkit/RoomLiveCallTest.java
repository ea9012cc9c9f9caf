/*
 * Exercises live streaming, SIP and in-app calls, joining by invitation, whiteboard and annotation
 * through Pigeon calls from Dart. Before each test RoomKitBoot boots the app against a server that
 * is started once for the class, initializes the kit and signs alice in; after each test leave()
 * leaves the room named in the room field, if any, and signs out. Rooms that need resources the
 * kit can't request are created by raw HTTP as alice through hosts() and as(), which send the
 * user, token and app key along with each request. await() reads a channel until a message holds
 * the given text.
 */
package com.netease.yunxin.flutter.plugins.roomkit;

import static com.netease.yunxin.flutter.plugins.roomkit.RoomKitBoot.code;
import static com.netease.yunxin.flutter.plugins.roomkit.RoomKitBoot.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon;
import com.netease.yunxin.meeting.DartScript;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * Live streaming, SIP and in-app calls, entry by invitation, whiteboard and annotation as Dart calls them. Each test
 * boots the app, signs in, uses a room of its own and leaves it and signs out at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomLiveCallTest {
    /** One server for the class: the IM SDK keeps the address it was first initialized with. */
    private static StandInServer server;
    /**
     * Built by RoomKitBoot.boot for each test, with the shared server already assigned.
     */
    private DartScript dart;
    /**
     * The room that leave() leaves after the test; it stays null in tests that join none, so
     * nothing is left then.
     */
    private String room;

    @Before
    public void start() throws Exception {
        // The server and its three accounts are made by the first test only; later tests reuse
        // them.
        if (server == null) {
            server = RoomKitBoot.server();
        }
        dart = RoomKitBoot.boot(server, System.out);
    }

    @After
    public void leave() throws Exception {
        // A room is left only when a test recorded one in the room field.
        if (room != null) {
            dart.pigeon("RoomContextApi.leaveRoom", List.of(room), 10);
        }
        // The reply is not checked, so this also runs after a test that signed alice out and bob
        // in.
        dart.pigeon("AuthServiceApi.logout", null, 10);
    }

    // ---- live ----

    @Test
    public void liveStartsUpdatesAndEndsOnTheServer() throws Exception {
        // Live enabled, chat room disabled, created through the kit itself.
        Pigeon.CreateRoomParams params = new Pigeon.CreateRoomParams.Builder().setRoomUuid("live-test")
                .setRoomName("Live").setMaxMembers(10L).setTemplateId(18L).setInitialProperties(Map.of()).build();
        Pigeon.CreateRoomOptions options = new Pigeon.CreateRoomOptions.Builder().setEnableRecord(false)
                .setEnableLive(true).setEnableRtc(true).setEnableChatroom(false).setEnableWhiteboard(false)
                .setEnableWaitingRoom(false).build();
        assertEquals(0L, code(dart.pigeon("RoomServiceApi.createRoom", List.of(params, options), 10)));
        joinAsHost("live-test");
        Pigeon.RoomLiveRequest request = new Pigeon.RoomLiveRequest.Builder().setTitle("Demo").setLiveLayout(1L)
                .setUserUuidList(List.of("alice")).build();
        Pigeon.RoomLiveResponse started = (Pigeon.RoomLiveResponse) first(
                dart.pigeon("RoomLiveControllerApi.startLive", List.of(room, request), 10));
        assertEquals(0L, (long) started.getCode());
        assertEquals(List.of("alice"), started.getLiveInfo().getUserUuidList());
        // Starting live must report state 2 to Dart; a second start while it runs gets 400.
        assertTrue(dart.expect("RoomEventSink.onRoomLiveStateChanged", 5).contains("\"arg1\": 2"));
        Pigeon.RoomLiveResponse again = (Pigeon.RoomLiveResponse) first(
                dart.pigeon("RoomLiveControllerApi.startLive", List.of(room, request), 10));
        assertEquals(400L, (long) again.getCode());

        // The same request object is changed and sent as the update; the update's reply is not
        // checked, and the new title is checked through getLiveInfo.
        request.setTitle("Focus");
        request.setLiveLayout(2L);
        dart.pigeon("RoomLiveControllerApi.updateLive", List.of(room, request), 10);
        Pigeon.RoomLiveResponse info = (Pigeon.RoomLiveResponse) first(
                dart.pigeon("RoomLiveControllerApi.getLiveInfo", List.of(room), 10));
        assertEquals("Focus", info.getLiveInfo().getTitle());
        assertEquals(0L, code(dart.pigeon("RoomLiveControllerApi.stopLive", List.of(room), 10)));
        // Other live-state messages may come first, so await skips to the one with state 3, which
        // must name the room; stopping again then gets 400.
        assertTrue(await("RoomEventSink.onRoomLiveStateChanged", "\"arg1\": 3").contains("live-test"));
        assertEquals(400L, code(dart.pigeon("RoomLiveControllerApi.stopLive", List.of(room), 10)));
    }

    @Test
    public void liveStreamTasksNeedTheRtcChannel() throws Exception {
        // The room has the live resource, and hosts() adds rtc.
        hosts("tasks-test", new JSONObject().put("live", true));
        Pigeon.RoomLiveStreamTaskInfo task = new Pigeon.RoomLiveStreamTaskInfo.Builder().setTaskID("task-1")
                .setStreamURL("rtmp://cdn.invalid/live/1").setServerRecordEnabled(false).setLsMode(0L).build();
        // Before Dart joins the room's RTC channel, adding a stream task gets 30005.
        assertEquals(30005L, code(dart.pigeon("RoomLiveControllerApi.addLiveStreamTask", List.of(room, task), 10)));
        // The join's reply is not checked; a script step that sleeps for 1 runs between it and the
        // second add, which must then answer 0.
        dart.pigeon("RoomRtcControllerApi.joinRtcChannel", List.of(room, room), 10);
        dart.run(new JSONObject().put("steps", new org.json.JSONArray().put(new JSONObject().put("sleep", 1))));
        assertEquals(0L, code(dart.pigeon("RoomLiveControllerApi.addLiveStreamTask", List.of(room, task), 10)));
        assertEquals(0L, code(dart.pigeon("RoomLiveControllerApi.removeLiveStreamTask", List.of(room, "task-1"), 10)));
        dart.pigeon("RoomRtcControllerApi.leaveRtcChannel", List.of(room, room), 10);
    }

    // ---- calls and invitations ----

    @Test
    public void sipCallsKeepTheInviteeAndItsState() throws Exception {
        hosts("sip-test", new JSONObject().put("sipInvite", true));
        // The arguments are room, number, country code and name: "+1" and "5550100" give the
        // member uuid "sip-+15550100".
        Pigeon.SipCallResponse call = (Pigeon.SipCallResponse) first(
                dart.pigeon("RoomSipControllerApi.callByNumber", List.of(room, "5550100", "+1", "Desk"), 10));
        assertEquals("sip-+15550100", call.getUserUuid());
        assertFalse(call.getIsRepeatedCall());
        // The first call is not repeated and Dart must see the invite state 2 for it.
        assertTrue(dart.expect("RoomEventSink.onMemberSipInviteStateChanged", 5).contains("\"inviteState\": 2"));
        Pigeon.SipCallResponse repeated = (Pigeon.SipCallResponse) first(
                dart.pigeon("RoomSipControllerApi.callByNumber", List.of(room, "5550100", "+1", "Desk"), 10));
        // Calling the same number again comes back marked as repeated.
        assertTrue(repeated.getIsRepeatedCall());
        // Cancelling bob, who was never called, gets 400; cancelling the SIP member gets 0 and
        // must end with invite state 7 naming him.
        assertEquals(400L, code(dart.pigeon("RoomSipControllerApi.cancelCall", List.of(room, "bob"), 10)));
        assertEquals(0L, code(dart.pigeon("RoomSipControllerApi.cancelCall", List.of(room, "sip-+15550100"), 10)));
        assertTrue(await("RoomEventSink.onMemberSipInviteStateChanged", "\"inviteState\": 7").contains("sip-+15550100"));
    }

    @Test
    public void anInAppInvitationReachesTheInviteeWhoseRejectionTheHostSees() throws Exception {
        hosts("app-test", new JSONObject().put("appInvite", true));
        // bob signs in as a web client so his session can be polled for the invitation.
        String session = new JSONObject(dart.http("POST", "/im/login", new JSONObject().put("account", "bob")
                .put("token", "bob-token").put("clientType", "web"))).getString("session");
        assertEquals(0L, code(dart.pigeon("RoomAppControllerApi.callByUserUuid", List.of(room, "bob"), 10)));
        assertTrue(dart.expect("RoomEventSink.onMemberAppInviteStateChanged", 5).contains("\"inviteState\": 2"));
        // The invitation must reach bob's session as a message holding roomInvite.
        assertTrue(dart.http("POST", "/im/poll", new JSONObject().put("session", session).put("wait", 3000))
                .contains("roomInvite"));
        // bob rejects with no body and his credentials plus AppKey in the header object; Dart must
        // then see invite state 3 naming bob.
        dart.http("POST", "/scene/apps/v1/app-test/reject-invitation", null, new JSONObject().put("user", "bob")
                .put("token", "bob-token").put("AppKey", "demo-app"));
        assertTrue(await("RoomEventSink.onMemberAppInviteStateChanged", "\"inviteState\": 3").contains("bob"));
    }

    @Test
    public void theInvitedAccountJoinsByInvitationOrRejectsIt() throws Exception {
        // Boot signed alice in, so she is logged out and bob signed in for this test.
        dart.pigeon("AuthServiceApi.logout", null, 10);
        login("bob");
        carolInvitesBob("invited-test");
        // The invitation reaches Dart as a session message that names the room.
        assertTrue(dart.expect("MessageEventSink.onSessionMessageReceived", 5).contains("invited-test"));
        Pigeon.JoinRoomResponse joined = (Pigeon.JoinRoomResponse) first(dart.pigeon("RoomServiceApi.joinRoomByInvite",
                List.of(joinParams("invited-test", "member"), joinOptions()), 10));
        assertEquals(0L, (long) joined.getCode());
        // Set only after the join succeeds, so leave() leaves the room bob joined.
        room = "invited-test";

        // A second room is used for rejection: the first reject answers 0, the second 1025.
        carolInvitesBob("rejected-test");
        assertEquals(0L, code(dart.pigeon("RoomServiceApi.rejectInvite", List.of("rejected-test"), 10)));
        assertEquals(1025L, code(dart.pigeon("RoomServiceApi.rejectInvite", List.of("rejected-test"), 10)));
    }

    // ---- whiteboard and annotation ----

    @Test
    public void whiteboardViewJoinsThePageWhoseErrorsComeBack() throws Exception {
        hosts("wb-test", new JSONObject().put("whiteboard", true));
        // The share must be reported to Dart with alice in it.
        assertEquals(0L, code(dart.pigeon("RoomWhiteboardControllerApi.startWhiteboardShare", List.of(room), 10)));
        assertTrue(dart.expect("RoomEventSink.onMemberWhiteboardShareStateChanged", 5).contains("alice"));
        // The platform view is made with id 1 and the room uuid; the call must return null.
        assertEquals(null, dart.platformView("com.netease.yunxin.flutter.plugins.roomkit/whiteboardView/0", 1,
                Map.of("roomUuid", room), false));
        // "sky" is not a colour, so the page must report the error back through onWhiteboardError.
        dart.pigeon("RoomWhiteboardControllerApi.setCanvasBackgroundColor", List.of(room, "sky"), 10);
        assertTrue(dart.expect("RoomEventSink.onWhiteboardError", 5).contains("not a colour: sky"));
        dart.platformView("com.netease.yunxin.flutter.plugins.roomkit/whiteboardView/0", 1, null, true);
    }

    @Test
    public void thePageUploadGetsTheFileThatDartChooses() throws Exception {
        hosts("upload-test", new JSONObject().put("whiteboard", true));
        dart.pigeon("RoomWhiteboardControllerApi.startWhiteboardShare", List.of(room), 10);
        dart.platformView("com.netease.yunxin.flutter.plugins.roomkit/whiteboardView/0", 1, Map.of("roomUuid", room),
                false);
        // Dart's answer for the file chooser is given before the tap, and the upload result must
        // carry the file's absolute path.
        dart.answer("RoomEventSink.onWhiteboardShowFileChooser", "examples/chat-note.txt");
        assertTrue(dart.tap("upload", 5).contains(new java.io.File("examples/chat-note.txt").getAbsolutePath()));
        String chooser = dart.expect("RoomEventSink.onWhiteboardShowFileChooser", 5);
        assertTrue(chooser.contains("\"roomUuid\": \"upload-test\"") && chooser.contains("[\"image\\/*\", \".pdf\"]"));
        // A second tap with no answer given again must report that no files came.
        assertTrue(dart.tap("upload", 5).contains("\"files\":\"nothing\""));
        dart.platformView("com.netease.yunxin.flutter.plugins.roomkit/whiteboardView/0", 1, null, true);
    }

    @Test
    public void annotationFollowsTheRoomProperty() throws Exception {
        hosts("annotation-test", new JSONObject().put("annotation", true));
        // Annotation starts disabled; the property update turns it on and stopAnnotationShare
        // turns it off again.
        assertEquals(false, first(dart.pigeon("RoomAnnotationControllerApi.isAnnotationEnabled", List.of(room), 10)));
        // Arrays.asList is used because List.of rejects the null fourth argument.
        dart.pigeon("RoomContextApi.updateRoomProperty", java.util.Arrays.asList(room, "annotationState", "1", null), 10);
        assertTrue(dart.expect("RoomEventSink.onRoomAnnotationEnableChanged", 5).contains("\"enabled\": true"));
        assertEquals(true, first(dart.pigeon("RoomAnnotationControllerApi.isAnnotationEnabled", List.of(room), 10)));
        assertEquals(0L, code(dart.pigeon("RoomAnnotationControllerApi.stopAnnotationShare", List.of(room), 10)));
        assertTrue(dart.expect("RoomEventSink.onRoomAnnotationEnableChanged", 5).contains("\"enabled\": false"));
    }

    @Test
    public void liveCallsForARoomNotJoinedAreAnswered() throws Exception {
        // Live calls for a room Dart never joined must come back with -1 rather than a success.
        Pigeon.RoomLiveRequest request = new Pigeon.RoomLiveRequest.Builder().setTitle("Demo").setLiveLayout(1L)
                .setUserUuidList(List.of("alice")).build();
        Pigeon.RoomLiveResponse started = (Pigeon.RoomLiveResponse) first(
                dart.pigeon("RoomLiveControllerApi.startLive", List.of("not-joined", request), 10));
        assertEquals(-1L, (long) started.getCode());
        Pigeon.RoomLiveStreamTaskInfo task = new Pigeon.RoomLiveStreamTaskInfo.Builder().setTaskID("task-1")
                .setStreamURL("rtmp://cdn.invalid/live/1").setServerRecordEnabled(false).setLsMode(0L).build();
        assertEquals(-1L, code(dart.pigeon("RoomLiveControllerApi.updateLiveStreamTask", List.of("not-joined", task), 10)));
        assertEquals(-1L, code(dart.pigeon("RoomLiveControllerApi.removeLiveStreamTask", List.of("not-joined", "task-1"), 10)));
    }

    @Test
    public void sipCallOfARoomNotJoinedIsAnswered() throws Exception {
        // A SIP call for a room not joined answers -1 and is not marked repeated.
        Pigeon.SipCallResponse call = (Pigeon.SipCallResponse) first(
                dart.pigeon("RoomSipControllerApi.callByNumber", List.of("not-joined", "5550100", "+1", "Desk"), 10));
        assertEquals(-1L, (long) call.getCode());
        assertFalse(call.getIsRepeatedCall());
    }

    @Test
    public void liveInfoComesBackAfterAMemberOfItsLayoutLeaves() throws Exception {
        hosts("layout-test", new JSONObject().put("live", true));
        // bob enters by HTTP; his rtcUid from data.member is the id the live layout below refers
        // to.
        String bobRtc = new JSONObject(as("bob", "POST", "/scene/apps/demo-app/v2/rooms/layout-test/entry",
                new JSONObject().put("role", "member").put("userName", "Bob"))).getJSONObject("data")
                .getJSONObject("member").getString("rtcUid");
        // alice starts live by HTTP with bob's rtc uid parsed to a number in liveAVRoomUids and as
        // a string in the layout entry.
        as("alice", "PUT", "/scene/apps/demo-app/v1/layout-test/live/start", new JSONObject().put("title", "Demo")
                .put("liveLayout", 1).put("liveAVRoomUids", new org.json.JSONArray().put(Long.parseLong(bobRtc)))
                .put("layoutCoordinateList", new org.json.JSONArray().put(new JSONObject().put("uuid", bobRtc)
                        .put("x", 0).put("y", 0).put("width", 640).put("height", 360).put("zOrder", 0))));
        assertTrue(dart.expect("RoomEventSink.onRoomLiveStateChanged", 5).contains("\"arg1\": 2"));
        // bob is removed by deleting his member entry; after Dart sees him leave, getLiveInfo must
        // still answer 0 with the title.
        as("bob", "DELETE", "/scene/apps/demo-app/v1/rooms/layout-test/members/bob", null);
        dart.expect("RoomEventSink.onMemberLeaveRoom", 5);
        Pigeon.RoomLiveResponse info = (Pigeon.RoomLiveResponse) first(
                dart.pigeon("RoomLiveControllerApi.getLiveInfo", List.of(room), 10));
        assertEquals(0L, (long) info.getCode());
        assertEquals("Demo", info.getLiveInfo().getTitle());
    }

    // ---- helpers ----

    private void login(String user) throws Exception {
        // The token follows the "<name>-token" pattern that RoomKitBoot.server registered.
        assertEquals(0L, code(dart.pigeon("AuthServiceApi.login", List.of(user, user + "-token"), 10)));
    }

    /** alice creates a room with the given resources by raw HTTP (the kit can't ask for all of them) and joins it. */
    private void hosts(String roomUuid, JSONObject resource) throws Exception {
        // rtc is added to the given resource object itself; configId 18 is the template id the
        // kit-created rooms use.
        as("alice", "PUT", "/scene/apps/demo-app/v2/rooms/" + roomUuid, new JSONObject().put("configId", 18)
                .put("roomName", "Alice's").put("config", new JSONObject().put("resource", resource.put("rtc", true))));
        joinAsHost(roomUuid);
    }

    private void joinAsHost(String roomUuid) throws Exception {
        // Set before the join, so leave() tries to leave the room even when the join fails its
        // assertion.
        room = roomUuid;
        Pigeon.JoinRoomResponse joined = (Pigeon.JoinRoomResponse) first(
                dart.pigeon("RoomServiceApi.joinRoom", List.of(joinParams(roomUuid, "host"), joinOptions()), 10));
        assertEquals(0L, (long) joined.getCode());
    }

    private void carolInvitesBob(String roomUuid) throws Exception {
        // carol creates a room with rtc and appInvite, enters it as host and invites bob into it.
        as("carol", "PUT", "/scene/apps/demo-app/v2/rooms/" + roomUuid, new JSONObject().put("configId", 18)
                .put("roomName", "Carol's").put("config", new JSONObject().put("resource", new JSONObject()
                        .put("rtc", true).put("appInvite", true))));
        as("carol", "POST", "/scene/apps/demo-app/v2/rooms/" + roomUuid + "/entry",
                new JSONObject().put("role", "host").put("userName", "Carol"));
        as("carol", "POST", "/scene/apps/v1/" + roomUuid + "/app-invite-user/bob", null);
    }

    private static Pigeon.JoinRoomParams joinParams(String roomUuid, String role) {
        // Every join from Dart uses the user name "Dart" with the given role.
        return new Pigeon.JoinRoomParams.Builder().setRoomUuid(roomUuid).setUserName("Dart").setRole(role)
                .setInitialProperties(Map.of()).setAgentMode(false).build();
    }

    private static Pigeon.JoinRoomOptions joinOptions() {
        return new Pigeon.JoinRoomOptions.Builder().setEnableMyAudioDeviceOnJoinRtc(false).setAutoSubscribeAudio(true)
                .build();
    }

    private String as(String user, String method, String path, JSONObject body) throws Exception {
        // The credentials object carries user, token and AppKey for the server to check.
        return dart.http(method, path, body, new JSONObject().put("user", user).put("token", user + "-token")
                .put("AppKey", "demo-app"));
    }

    /** Waits for a message to Dart on the channel that holds the text; others on the way are passed over. */
    private String await(String channel, String text) {
        // There is no limit on how many messages are skipped; each expect waits up to 5.
        String message = dart.expect(channel, 5);
        while (!message.contains(text)) {
            message = dart.expect(channel, 5);
        }
        return message;
    }
}
