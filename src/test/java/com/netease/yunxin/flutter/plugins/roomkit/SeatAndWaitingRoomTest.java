/*
 * Drives the seat and waiting-room Pigeon controllers through DartScript. Each test checks the
 * codes Dart gets back and the events pushed to SeatEventSink, WaitingRoomEventSink and
 * RoomEventSink. bob and carol act through as(), which sends HTTP to the demo-app routes with
 * their user and token. create() builds rooms with chatroom on and either seats or a waiting room,
 * and joins Dart as host. carolHosts() builds a room by HTTP so that Dart can join it as a member.
 * The room field tells leave() what to leave, and a test whose room ended for Dart clears it.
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

import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * The seat and waiting-room controllers as Dart calls them, each way round: Dart (alice) as the host with a member
 * acting by raw HTTP, and Dart as the member of a room that carol hosts by raw HTTP. Each test boots the app, uses a
 * room of its own, and leaves it and signs out at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatAndWaitingRoomTest {
    /** One server for the class: the IM SDK keeps the address it was first initialized with. */
    private static StandInServer server;
    /**
     * Built fresh for each test by RoomKitBoot.boot.
     */
    private DartScript dart;
    /**
     * Room Dart is in. leave() leaves it while non-null.
     */
    private String room;

    /**
     * Creates the shared server on the first test only, then boots a new app against it for every
     * test.
     */
    @Before
    public void start() throws Exception {
        if (server == null) {
            server = RoomKitBoot.server();
        }
        dart = RoomKitBoot.boot(server, System.out);
    }

    /**
     * Leaves rather than ends, whether Dart hosts or is a member. The returned codes are ignored.
     */
    @After
    public void leave() throws Exception {
        if (room != null) {
            dart.pigeon("RoomContextApi.leaveRoom", List.of(room), 10);
        }
        dart.pigeon("AuthServiceApi.logout", null, 10);
    }

    @Test
    public void hostsInvitationReachesDartAndItsAnswerReachesTheMember() throws Exception {
        hostsSeats("seats-invite");
        bob("POST", "v2/rooms/seats-invite/entry", new JSONObject().put("role", "member").put("userName", "Bob"));
        // The invitation names seat 1. The received event lists seat, invitee and inviter: 1, bob,
        // alice.
        assertEquals(0L, code(dart.pigeon("RoomSeatControllerApi.sendSeatInvitation", List.of(room, 1L, "bob"), 10)));
        assertTrue(dart.expect("SeatEventSink.onSeatInvitationReceived", 5).contains("[1, \"bob\", \"alice\"]"));
        Pigeon.SeatInvitationListResponse invited = (Pigeon.SeatInvitationListResponse) first(
                dart.pigeon("RoomSeatControllerApi.getSeatInvitationList", List.of(room), 10));
        assertEquals("bob", invited.getSeatInvitationList().get(0).getUser());
        // After bob posts action 3, the host hears that seat 1 was rejected.
        bob("POST", "v1/rooms/seats-invite/seat/user/action", new JSONObject().put("action", 3));
        assertTrue(dart.expect("SeatEventSink.onSeatInvitationRejected", 5).contains("[1, \"bob\"]"));

        // Unchecked: a new invitation to seat 2, which the host then cancels.
        dart.pigeon("RoomSeatControllerApi.sendSeatInvitation", List.of(room, 2L, "bob"), 10);
        assertEquals(0L, code(dart.pigeon("RoomSeatControllerApi.cancelSeatInvitation", List.of(room, "bob"), 10)));
        assertTrue(dart.expect("SeatEventSink.onSeatInvitationCancelled", 5).contains("[2, \"bob\", \"alice\"]"));
        dart.pigeon("RoomSeatControllerApi.sendSeatInvitation", List.of(room, 2L, "bob"), 10);
        // Invited again to seat 2; after bob posts action 4 the accepted event comes, and the host
        // kicks him from that seat.
        bob("POST", "v1/rooms/seats-invite/seat/user/action", new JSONObject().put("action", 4));
        assertTrue(dart.expect("SeatEventSink.onSeatInvitationAccepted", 5).contains("[2, \"bob\", false]"));
        assertEquals(0L, code(dart.pigeon("RoomSeatControllerApi.kickSeat", List.of(room, "bob"), 10)));
        assertTrue(dart.expect("SeatEventSink.onSeatKicked", 5).contains("[2, \"bob\", \"alice\"]"));
    }

    @Test
    public void hostRejectsARequestAndTheMemberCancelsOne() throws Exception {
        hostsSeats("seats-request");
        bob("POST", "v2/rooms/seats-request/entry", new JSONObject().put("role", "member").put("userName", "Bob"));
        // bob posts action 1, which puts his request in the host's list.
        bob("POST", "v1/rooms/seats-request/seat/user/action", new JSONObject().put("action", 1));
        Pigeon.SeatRequestListResponse requests = (Pigeon.SeatRequestListResponse) first(
                dart.pigeon("RoomSeatControllerApi.getSeatRequestList", List.of(room), 10));
        assertEquals("bob", requests.getSeatRequestList().get(0).getUser());
        assertEquals(0L, code(dart.pigeon("RoomSeatControllerApi.rejectSeatRequest", List.of(room, "bob"), 10)));
        assertTrue(dart.expect("SeatEventSink.onSeatRequestRejected", 5).contains("[1, \"bob\", \"alice\"]"));
        // Action 1 and then action 2: a fresh request that bob cancels himself.
        bob("POST", "v1/rooms/seats-request/seat/user/action", new JSONObject().put("action", 1));
        bob("POST", "v1/rooms/seats-request/seat/user/action", new JSONObject().put("action", 2));
        assertTrue(dart.expect("SeatEventSink.onSeatRequestCancelled", 5).contains("[1, \"bob\"]"));
        // A request is no invitation: the host can't cancel it as one.
        bob("POST", "v1/rooms/seats-request/seat/user/action", new JSONObject().put("action", 1));
        // The request stays pending, yet cancelling it as an invitation answers 400.
        assertEquals(400L, code(dart.pigeon("RoomSeatControllerApi.cancelSeatInvitation", List.of(room, "bob"), 10)));
    }

    @Test
    public void closedSeatTakesNoRequestOrInvitationUntilOpened() throws Exception {
        hostsSeats("seats-closed");
        bob("POST", "v2/rooms/seats-closed/entry", new JSONObject().put("role", "member").put("userName", "Bob"));
        // Seat 3 is closed. await passes over list changes until one shows status -1.
        assertEquals(0L, code(dart.pigeon("RoomSeatControllerApi.closeSeats", List.of(room, List.of(3L)), 10)));
        assertTrue(await("SeatEventSink.onSeatListChanged", "\"status\": -1").contains("\"index\": 3"));
        // bob's request for seat 3 gets code 1025 in his HTTP body. The host's invitation to it
        // gets 1025 as its Pigeon code.
        assertTrue(bob("POST", "v1/rooms/seats-closed/seat/user/action", new JSONObject().put("action", 1)
                .put("seatIndex", 3)).contains("\"code\":1025"));
        assertEquals(1025L, code(dart.pigeon("RoomSeatControllerApi.sendSeatInvitation", List.of(room, 3L, "bob"), 10)));
        assertEquals(0L, code(dart.pigeon("RoomSeatControllerApi.openSeats", List.of(room, List.of(3L)), 10)));
        Pigeon.SeatInfoResponse info = (Pigeon.SeatInfoResponse) first(
                dart.pigeon("RoomSeatControllerApi.getSeatInfo", List.of(room), 10));
        // Seats are numbered from 1, so seat 3 is item 2 of the list. After opening, its status is
        // 0.
        assertEquals(0L, (long) info.getSeatInfo().getSeatItems().get(2).getStatus());
    }

    @Test
    public void aCohostIsASeatManagerWhoActsOnSeats() throws Exception {
        hostsSeats("seats-managers");
        bob("POST", "v2/rooms/seats-managers/entry", new JSONObject().put("role", "member").put("userName", "Bob"));
        // As a plain member bob's seat switch answers 1025. The same request answers 0 once he is
        // cohost.
        String refused = bob("POST", "v1/rooms/seats-managers/seat/switch",
                new JSONObject().put("seatIndexList", new org.json.JSONArray().put(1)).put("valid", -1));
        assertTrue(refused, refused.contains("\"code\":1025"));
        // The code is unchecked; the seat manager event shows the role change took effect.
        dart.pigeon("RoomContextApi.changeMemberRole", List.of(room, "bob", "cohost"), 10);
        assertTrue(dart.expect("SeatEventSink.onSeatManagerAdded", 5).contains("[\"bob\"]"));
        assertTrue(bob("POST", "v1/rooms/seats-managers/seat/switch", new JSONObject()
                .put("seatIndexList", new org.json.JSONArray().put(1)).put("valid", -1)).contains("\"code\":0"));
        // Only the host appoints seat managers.
        assertTrue(bob("POST", "v1/rooms/seats-managers/seat/manager/switch", new JSONObject()
                .put("toUserUuid", "alice").put("valid", 1)).contains("\"code\":1025"));
        // Back to member, which pushes the seat manager removal for bob.
        dart.pigeon("RoomContextApi.changeMemberRole", List.of(room, "bob", "member"), 10);
        assertTrue(dart.expect("SeatEventSink.onSeatManagerRemoved", 5).contains("[\"bob\"]"));
    }

    @Test
    public void dartAsMemberAnswersTheHostsSeatCalls() throws Exception {
        // carol's room has the seat resource on and three seats, with applyMode and inviteMode 1.
        carolHosts("seats-carol", new JSONObject().put("seat", true), new JSONObject().put("roomSeat",
                new JSONObject().put("seatCount", 3).put("applyMode", 1).put("inviteMode", 1)));
        joinAsMember();
        // Host action 2 invites alice. Dart hears it with carol as inviter, and accepting it puts
        // alice on seat 1.
        carol("POST", "v1/rooms/seats-carol/seat/host/action", new JSONObject().put("action", 2).put("toUserUuid", "alice"));
        assertTrue(dart.expect("SeatEventSink.onSeatInvitationReceived", 5).contains("[1, \"alice\", \"carol\"]"));
        assertEquals(0L, code(dart.pigeon("RoomSeatControllerApi.acceptSeatInvitation", List.of(room), 10)));
        assertTrue(dart.expect("SeatEventSink.onSeatInvitationAccepted", 5).contains("[1, \"alice\", false]"));
        // A member's invitation is the host's or a seat manager's to send.
        assertEquals(1025L, code(dart.pigeon("RoomSeatControllerApi.sendSeatInvitation", List.of(room, 2L, "carol"), 10)));
        // carol makes alice a seat manager, then host action 5 kicks her from seat 1.
        carol("POST", "v1/rooms/seats-carol/seat/manager/switch", new JSONObject().put("toUserUuid", "alice").put("valid", 1));
        assertTrue(dart.expect("SeatEventSink.onSeatManagerAdded", 5).contains("[\"alice\"]"));
        carol("POST", "v1/rooms/seats-carol/seat/host/action", new JSONObject().put("action", 5).put("toUserUuid", "alice"));
        assertTrue(dart.expect("SeatEventSink.onSeatKicked", 5).contains("[1, \"alice\", \"carol\"]"));
    }

    @Test
    public void hostTurnsTheWaitingRoomOffAndOnForLaterEntries() throws Exception {
        hostsWaitingRoom("waiting-switch");
        // Turned off with false. await passes over info updates until the flag reads false.
        assertEquals(0L, code(dart.pigeon("WaitingRoomControllerApi.disableWaitingRoomOnEntry", List.of(room, false), 10)));
        await("WaitingRoomEventSink.onWaitingRoomInfoUpdated", "\"isEnabledOnEntry\": false");
        bob("POST", "v2/rooms/waiting-switch/entry", new JSONObject().put("role", "member").put("userName", "Bob"));
        // With the waiting room off, bob's entry puts him straight into the room.
        assertTrue(dart.expect("RoomEventSink.onMemberJoinRoom", 5).contains("\"uuid\": \"bob\""));
        assertEquals(0L, code(dart.pigeon("WaitingRoomControllerApi.enableWaitingRoomOnEntry", List.of(room), 10)));
        // On again for later entries, and bob's PATCH to close it answers 1025.
        await("WaitingRoomEventSink.onWaitingRoomInfoUpdated", "\"isEnabledOnEntry\": true");
        // bob, a member, may not turn it off.
        assertTrue(bob("PATCH", "v1/rooms/waiting-switch/close-waiting-room", new JSONObject().put("permitAll", true))
                .contains("\"code\":1025"));
    }

    @Test
    public void hostRenamesAWaitingMemberAndExpelsHimForGood() throws Exception {
        hostsWaitingRoom("waiting-expel");
        JSONObject entry = new JSONObject().put("role", "member").put("userName", "Bob");
        // The waiting room is on, so bob's entry puts him in it; the join event is drained
        // unchecked.
        bob("POST", "v2/rooms/waiting-expel/entry", entry);
        dart.expect("WaitingRoomEventSink.onMemberJoin", 5);
        assertEquals(0L, code(dart.pigeon("WaitingRoomControllerApi.changeMemberName", List.of(room, "bob", "Bobby"), 10)));
        assertTrue(dart.expect("WaitingRoomEventSink.onMemberNameChanged", 5).contains("\"bob\", \"Bobby\""));
        // Expelled with true: the leave event ends with 3. A second expel answers 400, and bob's
        // new entry answers 1025.
        assertEquals(0L, code(dart.pigeon("WaitingRoomControllerApi.expelMember", List.of(room, "bob", true), 10)));
        assertTrue(dart.expect("WaitingRoomEventSink.onMemberLeave", 5).contains("\"bob\", 3]"));
        assertEquals(400L, code(dart.pigeon("WaitingRoomControllerApi.expelMember", List.of(room, "bob", true), 10)));
        assertTrue(bob("POST", "v2/rooms/waiting-expel/entry", entry).contains("\"code\":1025"));
    }

    @Test
    public void hostMovesAMemberToTheWaitingRoomAdmitsAllAndExpelsAll() throws Exception {
        hostsWaitingRoom("waiting-move");
        // Off so that bob enters the room itself, then on so that later moves go through the
        // waiting room. Both codes are unchecked.
        dart.pigeon("WaitingRoomControllerApi.disableWaitingRoomOnEntry", List.of(room, false), 10);
        bob("POST", "v2/rooms/waiting-move/entry", new JSONObject().put("role", "member").put("userName", "Bob"));
        dart.pigeon("WaitingRoomControllerApi.enableWaitingRoomOnEntry", List.of(room), 10);
        assertEquals(0L, code(dart.pigeon("WaitingRoomControllerApi.putInWaitingRoom", List.of(room, "bob"), 10)));
        await("RoomEventSink.onMemberLeaveRoom", "[\"bob\"]");
        assertEquals(0L, code(dart.pigeon("WaitingRoomControllerApi.admitAllMembers", List.of(room), 10)));
        await("WaitingRoomEventSink.onMemberAdmitted", "\"bob\"");
        // After being admitted, bob's own sync reports status 2.
        assertTrue(bob("GET", "v1/rooms/waiting-move/sync-waiting-room", null).contains("\"status\":2"));

        // bob enters again and becomes cohost. carol then enters as a member, and expelling all
        // pushes an event that holds the room uuid.
        bob("POST", "v2/rooms/waiting-move/entry", new JSONObject().put("role", "member").put("userName", "Bob"));
        dart.pigeon("RoomContextApi.changeMemberRole", List.of(room, "bob", "cohost"), 10);
        await("WaitingRoomEventSink.onManagersUpdated", "\"role\": \"cohost\"");
        carol("POST", "v2/rooms/waiting-move/entry", new JSONObject().put("role", "member").put("userName", "Carol"));
        assertEquals(0L, code(dart.pigeon("WaitingRoomControllerApi.expelAllMembers", List.of(room, false), 10)));
        await("WaitingRoomEventSink.onAllMembersKicked", room);
    }

    @Test
    public void dartWaitsIsRenamedAdmittedMovedBackAndExpelled() throws Exception {
        // carol's room has the waitingRoom resource on and no properties, so Dart's member join
        // lands in the waiting room.
        carolHosts("waiting-carol", new JSONObject().put("waitingRoom", true), new JSONObject());
        joinAsMember();
        // Status events end with two numbers, and await matches that tail: 1, -1 on entry, 2, -1
        // when permitted, 1, 1 when moved back, 3, 6 on removal.
        await("WaitingRoomEventSink.onMyWaitingRoomStatusChanged", "1, -1]");
        carol("PATCH", "v1/rooms/waiting-carol/waiting-room-member-name",
                new JSONObject().put("userUuid", "alice").put("name", "Alice W."));
        await("WaitingRoomEventSink.onMemberNameChanged", "\"Alice W.\"");
        carol("PATCH", "v1/rooms/waiting-carol/waiting-room/permit", new JSONObject().put("userUuid", "alice"));
        await("WaitingRoomEventSink.onMyWaitingRoomStatusChanged", "2, -1]");
        // Once permitted, Dart rejoins the room itself, and the code must be 0.
        assertEquals(0L, (long) ((Pigeon.JoinRoomResponse) first(
                dart.pigeon("RoomContextApi.rejoinAfterAdmittedToRoom", List.of(room), 10))).getCode());
        // In the room as a member, Dart may not expel anyone.
        assertEquals(1025L, code(dart.pigeon("WaitingRoomControllerApi.expelMember", List.of(room, "carol", false), 10)));
        carol("PATCH", "v1/rooms/waiting-carol/move-to-waiting-room", new JSONObject().put("userUuid", "alice"));
        await("WaitingRoomEventSink.onMyWaitingRoomStatusChanged", "1, 1]");
        carol("PATCH", "v1/rooms/waiting-carol/waiting-room/remove-all", new JSONObject().put("ban", false));
        await("WaitingRoomEventSink.onMyWaitingRoomStatusChanged", "3, 6]");
        // Removing all also ends the room for Dart with kickOut, so room is cleared and leave()
        // skips leaveRoom.
        assertTrue(dart.expect("RoomEventSink.onRoomEnd", 5).contains("kickOut"));
        room = null;
    }

    @Test
    public void seatListsOfARoomNotJoinedAreAnswered() throws Exception {
        // No room is joined: each list call answers -1 in its response code.
        Pigeon.SeatInvitationListResponse invited = (Pigeon.SeatInvitationListResponse) first(
                dart.pigeon("RoomSeatControllerApi.getSeatInvitationList", List.of("not-joined"), 10));
        assertEquals(-1L, (long) invited.getCode());
        Pigeon.SeatRequestListResponse requests = (Pigeon.SeatRequestListResponse) first(
                dart.pigeon("RoomSeatControllerApi.getSeatRequestList", List.of("not-joined"), 10));
        assertEquals(-1L, (long) requests.getCode());
        Pigeon.SeatInfoResponse seats = (Pigeon.SeatInfoResponse) first(
                dart.pigeon("RoomSeatControllerApi.getSeatInfo", List.of("not-joined"), 10));
        assertEquals(-1L, (long) seats.getCode());
    }

    /** Dart (alice) creates a room with three seats that need approval and confirmation, and joins it as host. */
    private void hostsSeats(String roomUuid) throws Exception {
        create(roomUuid, new Pigeon.SeatInitParams.Builder().setSeatCount(3L).setSeatRequestApprovalMode(1L)
                .setSeatInvitationConfirmMode(1L).build(), false);
    }

    /**
     * Waiting room on, no seats.
     */
    private void hostsWaitingRoom(String roomUuid) throws Exception {
        create(roomUuid, null, true);
    }

    /**
     * seats may be null, which gives a room without seat parameters. RTC and chatroom are on.
     */
    private void create(String roomUuid, Pigeon.SeatInitParams seats, boolean waitingRoom) throws Exception {
        Pigeon.CreateRoomParams params = new Pigeon.CreateRoomParams.Builder().setRoomUuid(roomUuid)
                .setRoomName("Alice's").setMaxMembers(10L).setTemplateId(18L).setInitialProperties(Map.of())
                .setSeatInitParams(seats).build();
        Pigeon.CreateRoomOptions options = new Pigeon.CreateRoomOptions.Builder().setEnableRecord(false)
                .setEnableLive(false).setEnableRtc(true).setEnableChatroom(true).setEnableWhiteboard(false)
                .setEnableWaitingRoom(waitingRoom).build();
        assertEquals(0L, code(dart.pigeon("RoomServiceApi.createRoom", List.of(params, options), 10)));
        // Set before joining, so leave() runs even if the join fails.
        room = roomUuid;
        assertEquals(0L, (long) join("host").getCode());
    }

    /** carol creates a room with the given resources and properties and enters it as its host, by raw HTTP. */
    private void carolHosts(String roomUuid, JSONObject resource, JSONObject properties) throws Exception {
        // put() adds rtc and chatroom to the caller's resource object itself. configId 18 is the
        // same number as create's templateId.
        carol("PUT", "v2/rooms/" + roomUuid, new JSONObject().put("configId", 18).put("roomName", "Carol's")
                .put("config", new JSONObject().put("resource", resource.put("rtc", true).put("chatroom", true)))
                .put("properties", properties));
        // carol enters as host. Dart joins later with joinAsMember.
        carol("POST", "v2/rooms/" + roomUuid + "/entry", new JSONObject().put("role", "host").put("userName", "Carol"));
        room = roomUuid;
    }

    private void joinAsMember() throws Exception {
        assertEquals(0L, (long) join("member").getCode());
    }

    /**
     * Joins the room in the room field as Alice with the given role, audio device off on join.
     */
    private Pigeon.JoinRoomResponse join(String role) throws Exception {
        Pigeon.JoinRoomParams params = new Pigeon.JoinRoomParams.Builder().setRoomUuid(room).setUserName("Alice")
                .setRole(role).setInitialProperties(Map.of()).setAgentMode(false).build();
        Pigeon.JoinRoomOptions options = new Pigeon.JoinRoomOptions.Builder().setEnableMyAudioDeviceOnJoinRtc(false)
                .setAutoSubscribeAudio(true).build();
        return (Pigeon.JoinRoomResponse) first(dart.pigeon("RoomServiceApi.joinRoom", List.of(params, options), 10));
    }

    private String bob(String method, String path, JSONObject body) throws Exception {
        return as("bob", method, path, body);
    }

    private String carol(String method, String path, JSONObject body) throws Exception {
        return as("carol", method, path, body);
    }

    /**
     * The token is the user name plus "-token", e.g. carol-token.
     */
    private String as(String user, String method, String path, JSONObject body) throws Exception {
        return dart.http(method, "/scene/apps/demo-app/" + path, body,
                new JSONObject().put("user", user).put("token", user + "-token"));
    }

    /** Waits for a message to Dart on the channel that holds the text; others on the way are passed over. */
    private String await(String channel, String text) {
        // The loop has no bound of its own. It ends only when a message holds the text, or when
        // expect gives up after 5 s.
        String message = dart.expect(channel, 5);
        while (!message.contains(text)) {
            message = dart.expect(channel, 5);
        }
        return message;
    }
}
