/*
 * Drives the room calls that Dart makes over Pigeon through a DartScript booted against a local
 * rooms server, and checks both the reply codes and the RoomEventSink pushes that come back to
 * Dart. Alice is always the Dart-side user; bob and carol act only through raw HTTP requests sent
 * with their own token. Each test uses its own room uuid and, apart from the waiting-room and
 * cancel tests, starts from hostWithBob, where Alice creates and hosts the room and bob has
 * entered. dart.expect reads pushes in the order the tests assert them, so each event a step
 * triggers must be consumed before the next one is awaited. A code of 0 is what every successful
 * step is checked for.
 */
package com.netease.yunxin.flutter.plugins.roomkit;

import static com.netease.yunxin.flutter.plugins.roomkit.RoomKitBoot.code;
import static com.netease.yunxin.flutter.plugins.roomkit.RoomKitBoot.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon;
import com.netease.yunxin.meeting.DartScript;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** RoomContextApi's room jobs (names, properties, roles, lock, blacklist, cloud record) and the room's server events, as Dart calls them. */
@RunWith(RobolectricTestRunner.class)
public class RoomContextTest {
    private StandInServer server;
    private DartScript dart;
    /**
     * Collects everything the script prints, so a test can count the replies Dart received.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /**
     * A fresh server and script for every test, so rooms and sessions never carry over between
     * tests.
     */
    @Before
    public void boot() throws Exception {
        server = RoomKitBoot.server();
        dart = RoomKitBoot.boot(server, new PrintStream(printed, true));
    }

    /**
     * Alice logs out before the server stops, since the logout call still goes to it.
     */
    @After
    public void logout() throws Exception {
        dart.pigeon("AuthServiceApi.logout", null, 10);
        server.stop();
    }

    @Test
    public void hostRenamesHimselfAndAMemberButAMemberMayNotRenameAnother() throws Exception {
        hostWithBob("names");
        assertEquals(0L, code(context("changeMyName", "names", "Alice A.")));
        assertTrue(dart.expect("RoomEventSink.onMemberNameChanged", 5).contains("\"member\": \"alice\""));
        assertEquals(0L, code(context("changeMemberName", "names", "bob", "Bobby")));
        assertTrue(dart.expect("RoomEventSink.onMemberNameChanged", 5).contains("\"member\": \"bob\""));
        // Bob entered as a plain member, so his raw rename of Alice is refused with code 1025, the
        // same code Alice gets later when she hands on a role she no longer holds.
        assertTrue(as("bob", "PUT", "/v1/rooms/names/members/alice", "{\"userName\": \"Al\"}").contains("\"code\":1025"));
        end("names");
    }

    @Test
    public void propertiesAreKeptAndPushedAndAMissingKeyIsNotDeleted() throws Exception {
        hostWithBob("props");
        // Arrays.asList in context() accepts the trailing null, which List.of would reject.
        assertEquals(0L, code(context("updateRoomProperty", "props", "agenda", "intro", null)));
        assertTrue(dart.expect("RoomEventSink.onRoomPropertiesChanged", 5).contains("{\"agenda\": \"intro\"}"));
        // "topic" comes from the room's initial properties set in hostWithBob, so the delete event
        // reports its old value "demo"; the second delete of the same key then answers 404.
        assertEquals(0L, code(context("deleteRoomProperty", "props", "topic")));
        assertTrue(dart.expect("RoomEventSink.onRoomPropertiesDeleted", 5).contains("{\"topic\": \"demo\"}"));
        assertEquals(404L, code(context("deleteRoomProperty", "props", "topic")));
        assertEquals(0L, code(context("updateMemberProperty", "props", "bob", "hand", "up")));
        assertTrue(dart.expect("RoomEventSink.onMemberPropertiesChanged", 5).contains("{\"hand\": \"up\"}"));
        assertEquals(0L, code(context("deleteMemberProperty", "props", "bob", "hand")));
        assertTrue(dart.expect("RoomEventSink.onMemberPropertiesDeleted", 5).contains("\"userUuid\": \"bob\""));
        assertEquals(404L, code(context("deleteMemberProperty", "props", "bob", "hand")));
        assertEquals(0L, code(context("updateMemberProperty", "props", "alice", "desk", "3")));
        // A later member's entry gets the room as it is now.
        String entry = enter("carol", "props");
        // Entry answers wrap each property as {"value": ...}, so Carol sees the updated agenda and
        // Alice's desk, and no longer sees the deleted topic.
        assertTrue(entry, entry.contains("\"agenda\":{\"value\":\"intro\"") && !entry.contains("\"topic\"")
                && entry.contains("\"desk\":{\"value\":\"3\""));
        end("props");
    }

    @Test
    public void hostChangesSeveralRolesAndHandsHisOverButThenMayNotHandItOn() throws Exception {
        hostWithBob("roles");
        enter("carol", "roles");
        // Map.of has no fixed iteration order, so the two role events are read together and
        // checked for both names rather than one by one.
        assertEquals(0L, code(context("changeMembersRole", "roles", Map.of("bob", "cohost", "carol", "cohost"))));
        String first = dart.expect("RoomEventSink.onMemberRoleChanged", 5);
        String second = dart.expect("RoomEventSink.onMemberRoleChanged", 5);
        assertTrue(first + second, (first + second).contains("\"bob\"") && (first + second).contains("\"carol\""));
        // Alice loses the host role first and bob gains it after, which is the order the next two
        // events are read in.
        assertEquals(0L, code(context("handOverMyRole", "roles", "bob", false)));
        String alice = dart.expect("RoomEventSink.onMemberRoleChanged", 5);
        assertTrue(alice, alice.contains("\"name\": \"member\"") && alice.contains("\"userUuid\": \"alice\""));
        String bob = dart.expect("RoomEventSink.onMemberRoleChanged", 5);
        assertTrue(bob, bob.contains("\"name\": \"host\"") && bob.contains("\"userUuid\": \"bob\""));
        // Alice is now a plain member, so a second hand-over is refused with 1025.
        assertEquals(1025L, code(context("handOverMyRole", "roles", "carol", false)));
        // No end() here, because Alice no longer holds the host role; she only leaves.
        assertEquals(0L, code(context("leaveRoom", "roles")));
    }

    @Test
    public void aLockedRoomRefusesANewMemberUntilUnlocked() throws Exception {
        hostWithBob("lock");
        assertEquals(0L, code(context("lockRoom", "lock")));
        assertTrue(dart.expect("RoomEventSink.onRoomLockStateChanged", 5).contains("\"isOn\": true"));
        // While the room is locked, a new entry answers 1028; after unlocking the same entry
        // answers 0.
        assertTrue(enter("carol", "lock").contains("\"code\":1028"));
        assertEquals(0L, code(context("unlockRoom", "lock")));
        assertTrue(dart.expect("RoomEventSink.onRoomLockStateChanged", 5).contains("\"isOn\": false"));
        assertTrue(enter("carol", "lock").contains("\"code\":0"));
        end("lock");
    }

    @Test
    public void aMemberKickedToTheBlacklistIsRefusedWhileItIsOn() throws Exception {
        hostWithBob("black");
        // The true argument puts bob on the blacklist, so his entry answers 1029 until the
        // blacklist is switched off.
        assertEquals(0L, code(context("kickMemberOut", "black", "bob", true)));
        assertTrue(dart.expect("RoomEventSink.onMemberLeaveRoom", 5).contains("[\"bob\"]"));
        assertTrue(enter("bob", "black").contains("\"code\":1029"));
        assertEquals(0L, code(context("enableRoomBlacklist", "black", false)));
        // The key is spelled "enEnable" in the pushed payload, and the match has to use that
        // spelling.
        assertTrue(dart.expect("RoomEventSink.onRoomBlacklistStateChanged", 5).contains("\"enEnable\": false"));
        assertTrue(enter("bob", "black").contains("\"code\":0"));
        end("black");
    }

    @Test
    public void cloudRecordStartAndStopAreToldAndListedAsOneRecord() throws Exception {
        // The archive id comes from bob's entry answer and is what the record list is looked up
        // by.
        String archive = new JSONObject(hostWithBob("rec")).getJSONObject("data").getJSONObject("room")
                .getString("roomArchiveId");
        assertEquals(0L, code(context("startCloudRecord", "rec")));
        // The state is 0 after start and 1 after stop, and Alice is named as the one who did it
        // each time.
        assertTrue(dart.expect("RoomEventSink.onRoomCloudRecordStateChanged", 5).contains("[\"rec\", 0, \"alice\"]"));
        assertEquals(0L, code(context("stopCloudRecord", "rec")));
        assertTrue(dart.expect("RoomEventSink.onRoomCloudRecordStateChanged", 5).contains("[\"rec\", 1, \"alice\"]"));
        Pigeon.RecordListResponse list = (Pigeon.RecordListResponse) first(
                dart.pigeon("RoomServiceApi.getRoomCloudRecordList", List.of(archive), 10));
        assertEquals(1, list.getRecordList().size());
        assertTrue(list.getRecordList().get(0).getRecordEndTime() >= list.getRecordList().get(0).getRecordStartTime());
        end("rec");
    }

    @Test
    public void aMissedEventIsFetchedFromTheSequenceWithTheServersNextOne() throws Exception {
        hostWithBob("seq");
        // Alice misses the new member limit; the renewal after it shows her the gap.
        dart.http("POST", "/scene/harness/demo-app/rooms/seq/events",
                new JSONObject("{\"cmd\": 18, \"data\": {\"maxMembers\": 20}, \"to\": [\"bob\"]}"));
        dart.http("POST", "/scene/harness/demo-app/rooms/seq/events",
                new JSONObject("{\"cmd\": 13, \"data\": {\"remainingSeconds\": 600}}"));
        // The renewal arrives first; the max-members change is only seen after the gap is fetched,
        // so the two expects must stay in this order.
        assertTrue(dart.expect("RoomEventSink.onRoomRemainingSecondsRenewed", 5).contains("[\"seq\", 600]"));
        assertTrue(dart.expect("RoomEventSink.onRoomMaxMembersChanged", 5).contains("\"maxMembers\": 20"));
        end("seq");
    }

    @Test
    public void dartRejoinsOnceAdmittedFromTheWaitingRoom() throws Exception {
        // Bob creates a room with a waiting room and hosts it, so Alice's join puts her in the
        // waiting room with status 1.
        as("bob", "PUT", "/v2/rooms/wait", "{\"roomName\": \"W\", \"config\": {\"resource\": {\"waitingRoom\": true}}}");
        as("bob", "POST", "/v2/rooms/wait/entry", "{\"role\": \"host\", \"userName\": \"Bob\"}");
        assertEquals(0L, (long) join("wait", "member").getCode());
        assertTrue(dart.expect("WaitingRoomEventSink.onMyWaitingRoomStatusChanged", 5).contains("[\"wait\", 1, -1]"));
        as("bob", "PATCH", "/v1/rooms/wait/waiting-room/permit", "{\"userUuid\": \"alice\"}");
        // Her leaving the waiting room (3, for PERMIT 5) reaches Dart first when its push comes apart from the admission.
        String admitted = dart.expect("WaitingRoomEventSink.onMyWaitingRoomStatusChanged", 5);
        // That departure push is optional, so it is skipped when present and the admission with
        // status 2 is read next.
        if (admitted.contains("[\"wait\", 3, 5]")) {
            admitted = dart.expect("WaitingRoomEventSink.onMyWaitingRoomStatusChanged", 5);
        }
        assertTrue(admitted, admitted.contains("[\"wait\", 2, -1]"));
        Pigeon.JoinRoomResponse rejoined = (Pigeon.JoinRoomResponse) first(
                dart.pigeon("RoomContextApi.rejoinAfterAdmittedToRoom", List.of("wait"), 10));
        assertEquals(0L, (long) rejoined.getCode());
        // Bob's snapshot confirms that the rejoin actually put Alice in the room.
        assertTrue(as("bob", "GET", "/v1/rooms/wait/snapshot", null).contains("\"userUuid\":\"alice\""));
        assertEquals(0L, code(context("leaveRoom", "wait")));
    }

    @Test
    public void whatChangedWhileTheNetworkWasOffComesWithTheResyncOnItsReturn() throws Exception {
        hostWithBob("net");
        assertEquals(0L, code(dart.pigeon("RoomRtcControllerApi.joinRtcChannel", List.of("net", "net"), 10)));
        // The RTC join event is consumed here so it is not mistaken for a later push.
        dart.expect("RoomEventSink.onMemberJoinRtcChannel", 5);
        dart.network(false);
        assertTrue(dart.expect("RoomEventSink.onRoomConnectStateChanged", 5).contains("[\"net\", 0]"));
        // Both changes happen while Alice is offline: bob changes the agenda and then leaves the
        // room.
        as("bob", "PUT", "/v1/rooms/net/properties/agenda", "{\"value\": \"away\"}");
        as("bob", "DELETE", "/v1/rooms/net/members/bob", null);
        dart.network(true);
        // The IM client's sign-in and the resync's answer may come in either order.
        String back = dart.expectAll(List.of("RoomEventSink.onMemberLeaveRoom", "RoomEventSink.onRoomPropertiesChanged",
                "RoomEventSink.onRoomConnectStateChanged"), 5);
        assertTrue(back, back.contains("[\"bob\"]") && back.contains("{\"agenda\": \"away\"}") && back.contains("[\"net\", 1]"));
        end("net");
        // One who waits and is admitted while away reads it from the waiting room on the return.
        as("bob", "PUT", "/v2/rooms/away", "{\"roomName\": \"W\", \"config\": {\"resource\": {\"waitingRoom\": true}}}");
        as("bob", "POST", "/v2/rooms/away/entry", "{\"role\": \"host\", \"userName\": \"Bob\"}");
        assertEquals(0L, (long) join("away", "member").getCode());
        assertTrue(dart.expect("WaitingRoomEventSink.onMyWaitingRoomStatusChanged", 5).contains("[\"away\", 1, -1]"));
        // The permit happens while Alice is offline, and she still sees status 2 once she is back.
        dart.network(false);
        as("bob", "PATCH", "/v1/rooms/away/waiting-room/permit", "{\"userUuid\": \"alice\"}");
        dart.network(true);
        assertTrue(dart.expect("WaitingRoomEventSink.onMyWaitingRoomStatusChanged", 5).contains("[\"away\", 2, -1]"));
        assertEquals(0L, (long) ((Pigeon.JoinRoomResponse) first(context("rejoinAfterAdmittedToRoom", "away"))).getCode());
        assertEquals(0L, code(context("leaveRoom", "away")));
    }

    @Test
    public void aCancelledJoinNeverAnswersAndALaterJoinDoesNotWaitForIt() throws Exception {
        as("alice", "PUT", "/v2/rooms/cancel", "{\"roomName\": \"C\", \"config\": {\"resource\": {}}}");
        // A wait of 0 sends the join without waiting for its reply, so the cancel can reach the
        // join while it is still running.
        dart.pigeon("RoomServiceApi.joinRoom", joinArgs("cancel", "host"), 0);
        assertEquals(0L, code(dart.pigeon("RoomServiceApi.cancelJoinRoom", List.of("cancel"), 5)));
        assertEquals(0L, (long) join("cancel", "host").getCode());
        // Split yields one piece more than the matches, so one printed reply gives 2 - 1 = 1; only
        // the second join at 200 was answered.
        assertEquals(1, printed.toString().split("reply RoomServiceApi.joinRoom").length - 1);
        end("cancel");
    }

    /** Alice creates the room and joins it as host, bob enters by raw HTTP; bob's entry answer. */
    private String hostWithBob(String room) throws Exception {
        // Template 18 and the initial "demo" topic are shared by every hostWithBob room, and the
        // properties test depends on that topic.
        Pigeon.CreateRoomParams params = new Pigeon.CreateRoomParams.Builder().setRoomUuid(room).setRoomName("Demo")
                .setMaxMembers(10L).setTemplateId(18L).setInitialProperties(Map.of("topic", "demo")).build();
        // Recording is on for the cloud-record test, and the waiting room is off so that Alice
        // joins directly as host.
        Pigeon.CreateRoomOptions options = new Pigeon.CreateRoomOptions.Builder().setEnableRecord(true)
                .setEnableLive(false).setEnableRtc(true).setEnableChatroom(false).setEnableWhiteboard(false)
                .setEnableWaitingRoom(false).build();
        assertEquals(0L, code(dart.pigeon("RoomServiceApi.createRoom", List.of(params, options), 10)));
        assertEquals(0L, (long) join(room, "host").getCode());
        String entry = enter("bob", room);
        // Bob's join push is consumed here so that each test's first expect reads its own event.
        assertTrue(dart.expect("RoomEventSink.onMemberJoinRoom", 5).contains("\"uuid\": \"bob\""));
        return entry;
    }

    private Pigeon.JoinRoomResponse join(String room, String role) throws Exception {
        return (Pigeon.JoinRoomResponse) first(dart.pigeon("RoomServiceApi.joinRoom", joinArgs(room, role), 10));
    }

    /**
     * Alice joins under the given role with no initial properties and without turning on her audio
     * device.
     */
    private static List<Object> joinArgs(String room, String role) {
        return List.of(new Pigeon.JoinRoomParams.Builder().setRoomUuid(room).setUserName("Alice").setRole(role)
                .setInitialProperties(Map.of()).setAgentMode(false).build(),
                new Pigeon.JoinRoomOptions.Builder().setEnableMyAudioDeviceOnJoinRtc(false).setAutoSubscribeAudio(true)
                        .build());
    }

    private String enter(String user, String room) throws Exception {
        // Every raw entry is made as a plain member whose display name equals the user id.
        return as(user, "POST", "/v2/rooms/" + room + "/entry", "{\"role\": \"member\", \"userName\": \"" + user + "\"}");
    }

    /** A request to the rooms server as the given user, by raw HTTP. */
    private String as(String user, String method, String path, String body) throws Exception {
        // The token is derived from the user as user + "-token", and a null body is passed on as
        // no body at all.
        return dart.http(method, "/scene/apps/demo-app" + path, body == null ? null : new JSONObject(body),
                new JSONObject().put("user", user).put("token", user + "-token"));
    }

    private Object context(String method, Object... args) throws Exception {
        return dart.pigeon("RoomContextApi." + method, Arrays.asList(args), 10);
    }

    private void end(String room) throws Exception {
        // The false flag is passed through to endRoom, and the wait for onRoomEnd keeps that push
        // from being left unread at logout.
        assertEquals(0L, code(context("endRoom", room, false)));
        dart.expect("RoomEventSink.onRoomEnd", 5);
    }
}
