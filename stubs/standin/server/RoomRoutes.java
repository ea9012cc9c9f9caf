// Stand-in for the rooms kit's REST backend: app config, sign-in and the rooms (create, join, snapshot, event sequence,
// names, roles, properties, lock, blacklist, cloud record, streams, seats, waiting room, leave, end) and the chat
// routes (custom messages, chat bans, recalls, chat history).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RoomRoutes implements StandInServer.Routes {
    /** Answered when the user is unknown or the token does not match (the kit logs out on it). */
    static final int CODE_INCORRECT_TOKEN = 402;
    static final int CODE_NOT_FOUND = 404;
    static final int CODE_BAD_REQUEST = 400;
    /** The room does not exist or has ended (the kit closes its room on it). */
    static final int CODE_ROOM_NOT_FOUND = 1004;
    static final int CODE_ROOM_EXISTS = 1005;
    /** The user is not a member of the room. */
    static final int CODE_NOT_IN_ROOM = 1021;
    static final int CODE_ROLE_FULL = 1022;
    static final int CODE_ROOM_FULL = 1023;
    static final int CODE_WRONG_PASSWORD = 1024;
    static final int CODE_NOT_ALLOWED = 1025;
    /** A new member's entry while the room is locked. */
    static final int CODE_ROOM_LOCKED = 1028;
    /** The entry of a member kicked out to the blacklist while the room's blacklist is on. */
    static final int CODE_IN_BLACKLIST = 1029;

    private static final Gson GSON = new Gson();

    /** Rooms by app key and room id. */
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private int nextRtcUid = 1000;
    private long nextRecordId = 1;

    private StandInServer server;

    /** The rooms servers of this process, for the RTC engine stand-in's channel notices. */
    private static final Set<RoomRoutes> LIVE = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    @Override
    public void register(StandInServer server) {
        this.server = server;
        synchronized (LIVE) {
            LIVE.add(this);
        }
        server.route("/scene/apps/", this::handle);
        server.route("/scene/harness/", this::harness);
        // The whiteboard service that this backend's server config names.
        new WhiteboardRoutes().register(server);
        ImRoutes.of(server).onChatroomPresence(this::chatroomPresence);
    }

    /**
     * Harness: POST /scene/harness/{appKey}/rooms/{roomUuid}/events with {"cmd", "data", "to"}: the server starts a
     * room event (as a renewal of the room's time, cmd 13, or a new member limit, cmd 18, which it also keeps) and
     * pushes it in the room's sequence to the members named in "to" (all when absent). POST .../rooms/{roomUuid}/rtc
     * with {"type", ...}: the RTC server's side of the room's channel, which the RTC engine stand-in delivers to the
     * engines in it as their callbacks (a disconnect, an error or a caption; see StandInEngine.serverEvent).
     */
    private void harness(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().substring("/scene/harness/".length()).split("/");
        Object[] answer;
        synchronized (this) {
            Room room = p.length == 4 && p[1].equals("rooms") && (p[3].equals("events") || p[3].equals("rtc"))
                    ? rooms.get(p[0] + "/" + p[2]) : null;
            if (room == null) {
                answer = new Object[] {CODE_ROOM_NOT_FOUND, "room not found", null};
            } else if (p[3].equals("rtc")) {
                JsonObject result = new JsonObject();
                // the kit names the room's RTC channel by the room's id
                result.addProperty("engines", com.netease.yunxin.lite.StandInEngine.serverEvent(p[2], body(exchange)));
                answer = ok(result);
            } else {
                JsonObject request = body(exchange);
                int cmd = request.get("cmd").getAsInt();
                JsonObject data = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
                if (cmd == 18) {
                    room.maxMembers = data.get("maxMembers").getAsInt();
                } else if (cmd == 13) {
                    room.remainingSeconds = data.get("remainingSeconds").getAsLong();
                    data.addProperty("roomArchiveId", room.archiveId);
                }
                java.util.List<String> to = new java.util.ArrayList<>();
                if (request.has("to")) {
                    request.getAsJsonArray("to").forEach(u -> to.add(u.getAsString()));
                }
                push(room, null, cmd, data, to.isEmpty() ? room.members.keySet() : to);
                JsonObject result = new JsonObject();
                result.addProperty("sequence", room.sequence);
                answer = ok(result);
            }
        }
        reply(exchange, (Integer) answer[0], (String) answer[1], answer[2]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/scene/apps/".length()).split("/");
        String method = exchange.getRequestMethod();
        Object[] answer;
        try {
            answer = route(method, path, exchange);
        } catch (RuntimeException e) {
            answer = new Object[] {500, e.toString(), null};
        }
        if (answer == null) {
            answer = new Object[] {CODE_NOT_FOUND, "no route " + method + " " + exchange.getRequestURI().getPath(), null};
        }
        reply(exchange, (Integer) answer[0], (String) answer[1], answer[2]);
    }

    /** Returns {code, msg, data}, or null when no route matches. */
    private Object[] route(String method, String[] p, HttpExchange ex) {
        Object[] chat = chatOutsideRoom(method, p, ex);
        if (chat != null) {
            return chat;
        }
        Object[] liveOrCall = liveCallsAndInvites(method, p, ex);
        if (liveOrCall != null) {
            return liveOrCall;
        }
        // {appKey}/v1/<action>
        if (p.length == 3 && p[1].equals("v1")) {
            String appKey = p[0];
            switch (method + " " + p[2]) {
                case "GET skuEnv":
                    return ok(serverConfig(ex));
                case "POST login":
                    return login(appKey, ex.getRequestHeaders().getFirst("user"),
                            ex.getRequestHeaders().getFirst("token"), ex.getRequestHeaders().getFirst("authType"));
                case "POST checkToken":
                    return checkToken(appKey, ex.getRequestHeaders().getFirst("user"),
                            ex.getRequestHeaders().getFirst("token"));
                default:
                    return null;
            }
        }
        // {appKey}/v2/rtc-tokens?roomArchiveId=&channelNames=a, b
        if (p.length == 3 && method.equals("GET") && p[1].equals("v2") && p[2].equals("rtc-tokens")) {
            return rtcTokens(p[0], ex);
        }
        // {appKey}/v2/rooms/record/list?roomArchiveId=
        if (p.length == 5 && method.equals("GET") && p[1].equals("v2") && p[3].equals("record") && p[4].equals("list")) {
            return recordList(p[0], ex);
        }
        // {appKey}/v1|v2/rooms/{roomUuid}[/...]
        if (p.length >= 4 && p[2].equals("rooms")) {
            String user = ex.getRequestHeaders().getFirst("user");
            String token = ex.getRequestHeaders().getFirst("token");
            if ((Integer) checkToken(p[0], user, token)[0] != 0) {
                return new Object[] {CODE_INCORRECT_TOKEN, "incorrect user or token", null};
            }
            String key = p[0] + "/" + p[3];
            String action = method + " " + String.join("/", java.util.Arrays.copyOfRange(p, 4, p.length));
            synchronized (this) {
                if (action.equals("PUT ") && p[1].equals("v2")) {
                    return roomFeatures(createRoom(key, p[0], p[3], user, body(ex)), rooms.get(key), ex);
                }
                Room room = rooms.get(key);
                if (room == null) {
                    return new Object[] {CODE_ROOM_NOT_FOUND, "room not found", null};
                }
                if (action.equals("POST entry") && p[1].equals("v2")) {
                    return whiteboardAuth(room, join(room, user, ex.getRequestHeaders().getFirst("clientType"),
                            ex.getRequestHeaders().getFirst("deviceId"), body(ex)));
                }
                if (action.contains("waiting-room") || action.equals("GET host-cohost-list")) {
                    return waitingRoom(room, user, action, ex);
                }
                if (action.equals("GET sequence") && (room.waiting.containsKey(user) || room.admitted.containsKey(user))) {
                    // the room's events go to its members only: one who waits (or is admitted) has none to fetch
                    return ok(sequence(room, room.sequence + 1, 0));
                }
                if (!room.members.containsKey(user)) {
                    return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
                }
                Object[] chatInRoom = chatInRoom(room, room.members.get(user), method, p, ex);
                if (chatInRoom != null) {
                    return chatInRoom;
                }
                if (action.equals("GET snapshot")) {
                    return ok(snapshot(room));
                }
                if (action.equals("POST members/joinRtc") || action.equals("POST members/leaveRtc")) {
                    return joinOrLeaveRtc(room, room.members.get(user), action.endsWith("joinRtc"));
                }
                if (p.length == 8 && p[4].equals("members") && p[6].equals("streams")
                        && (method.equals("PUT") || method.equals("DELETE"))) {
                    return updateStream(room, user, p[5], p[7], method.equals("PUT") ? body(ex) : null);
                }
                if (method.equals("PUT") && p.length == 6 && p[4].equals("members")) {
                    JsonObject request = body(ex);
                    return request.has("userName") ? rename(room, user, p[5], string(request, "userName"))
                            : changeRole(room, user, p[5], request);
                }
                if (method.equals("DELETE") && p.length == 6 && p[4].equals("members")) {
                    return removeMember(room, user, p[5], "true".equals(query(ex).get("ban")));
                }
                if (p.length == 6 && p[4].equals("properties") && (method.equals("PUT") || method.equals("DELETE"))) {
                    return roomProperty(room, room.members.get(user), p[5], method.equals("PUT") ? body(ex) : null);
                }
                if (p.length == 8 && p[4].equals("members") && p[6].equals("properties")
                        && (method.equals("PUT") || method.equals("DELETE"))) {
                    return memberProperty(room, room.members.get(user), p[5], p[7], method.equals("PUT") ? body(ex) : null);
                }
                if (action.equals("POST setRoleByOwner")) {
                    return changeRoles(room, user, body(ex).getAsJsonObject("userRoleMap"));
                }
                if (method.equals("POST") && p.length == 7 && p[4].equals("members") && p[6].equals("handoverRole")) {
                    return handOver(room, user, p[5]);
                }
                if (action.equals("PATCH blacklist")) {
                    JsonObject value = new JsonObject();
                    value.addProperty("value", "true".equals(query(ex).get("enable")) ? "1" : "0");
                    return roomProperty(room, room.members.get(user), "blacklist", value);
                }
                if (method.equals("POST") && p.length == 7 && p[1].equals("v2") && p[4].equals("record")
                        && p[5].equals("state")) {
                    return record(room, room.members.get(user), p[6].equals("open"));
                }
                if (action.equals("GET sequence")) {
                    Map<String, String> query = query(ex);
                    return ok(sequence(room, Integer.parseInt(query.get("nextId")), Integer.parseInt(query.get("trigger"))));
                }
                if (action.equals("DELETE ") && p[1].equals("v2")) {
                    return end(room, user);
                }
                if (p.length >= 6 && p[4].equals("seat")) {
                    return seat(room, room.members.get(user), action.substring(action.indexOf(' ') + 6), ex);
                }
            }
        }
        return null;
    }

    private Object[] createRoom(String key, String appKey, String roomUuid, String user, JsonObject request) {
        if (rooms.containsKey(key)) {
            return new Object[] {CODE_ROOM_EXISTS, "room exists", null};
        }
        Room room = new Room(appKey, roomUuid, user, request);
        // The room's chat room lives in the IM part: its creator is the chat room's creator.
        accounts().setMemberType(room.chatroomId, user, "CREATOR");
        rooms.put(key, room);
        JsonObject result = new JsonObject();
        result.addProperty("roomName", room.name);
        result.addProperty("roomUuid", roomUuid);
        result.addProperty("roomArchiveId", room.archiveId);
        JsonObject config = new JsonObject();
        config.addProperty("sceneType", room.sceneType());
        config.add("resource", room.resource);
        result.add("config", config);
        return ok(result);
    }

    private Object[] join(Room room, String user, String clientType, String deviceId, JsonObject request) {
        String role = request.has("role") ? request.get("role").getAsString() : "";
        if (!Room.ROLE_LIMITS.containsKey(role)) {
            return new Object[] {CODE_BAD_REQUEST, "unknown role " + role, null};
        }
        if (room.password != null && !room.password.equals(string(request, "password"))) {
            return new Object[] {CODE_WRONG_PASSWORD, "wrong password", null};
        }
        Member member = room.members.get(user);
        boolean joining = member == null;
        if (joining) {
            if (room.locked()) {
                return new Object[] {CODE_ROOM_LOCKED, "the room is locked", null};
            }
            if (room.blacklist.contains(user) && room.blacklistOn()) {
                return new Object[] {CODE_IN_BLACKLIST, "in the room's blacklist", null};
            }
            if (room.banned.contains(user)) {
                return new Object[] {CODE_NOT_ALLOWED, "expelled from the waiting room for good", null};
            }
            if (room.members.size() >= room.maxMembers) {
                return new Object[] {CODE_ROOM_FULL, "room is full", null};
            }
            if (room.members.values().stream().filter(m -> m.role.equals(role)).count() >= Room.ROLE_LIMITS.get(role)) {
                return new Object[] {CODE_ROLE_FULL, "role " + role + " is full", null};
            }
            member = new Member(user, String.valueOf(nextRtcUid++));
            member.deviceId = deviceId;
            if (room.waitingOnEntry() && !role.equals("host") && room.admitted.remove(user) == null) {
                // The member waits until a host or cohost admits him; then his next entry lets him in.
                member.name = string(request, "userName");
                member.icon = string(request, "userIcon");
                member.role = role;
                member.clientType = clientType == null ? "android" : clientType;
                room.waiting.put(user, member);
                pushUnsequenced(room, member, 401, waitingDetail(room, member, null), null);
                JsonObject local = member.toJson();
                local.addProperty("inWaitingRoom", true);
                // The waiting member gets the room, but none of its members.
                JsonObject result = entryAnswer(room, local);
                result.add("members", new com.google.gson.JsonArray());
                return ok(result);
            }
            room.members.put(user, member);
        }
        member.name = string(request, "userName");
        member.icon = string(request, "userIcon");
        member.role = role;
        member.clientType = clientType == null ? "android" : clientType;
        if (request.has("properties") && request.get("properties").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : request.getAsJsonObject("properties").entrySet()) {
                JsonObject value = e.getValue().getAsJsonObject().deepCopy();
                value.addProperty("time", System.currentTimeMillis());
                member.properties.add(e.getKey(), value);
            }
        }
        if (joining) {
            push(room, member, 30, members(member.toJson()));
        }
        JsonObject local = member.toJson();
        local.addProperty("rtcKey", room.appKey);
        local.addProperty("rtcToken", rtcToken(room.rtcCid, member));
        return ok(entryAnswer(room, local));
    }

    /** An entry's answer: the room's snapshot and the entering member. */
    private JsonObject entryAnswer(Room room, JsonObject local) {
        JsonObject result = snapshot(room);
        JsonObject snapshot = result.remove("snapshot").getAsJsonObject();
        result.add("room", snapshot.get("room"));
        result.add("members", snapshot.get("members"));
        result.add("member", local);
        return result;
    }

    /**
     * The member's token for the room's RTC channel; the member is in the channel until it leaves. A change of the
     * member's RTC state is pushed to the members.
     */
    private Object[] joinOrLeaveRtc(Room room, Member member, boolean join) {
        if (member.rtcState != (join ? 2 : 1)) {
            member.rtcState = join ? 2 : 1;
            push(room, member, join ? 32 : 31, members(member.toJson()));
        }
        return ok(join ? rtcToken(room.rtcCid, member) : null);
    }

    /**
     * The RTC server's notice (from the RTC engine stand-in) that a user joined or left a channel with a token: when
     * it is a member's token for his room's channel, his RTC state changes as the joinRtc / leaveRtc routes change it.
     */
    public static void rtcChannelEvent(String token, boolean joined) {
        java.util.List<RoomRoutes> servers;
        synchronized (LIVE) {
            servers = new java.util.ArrayList<>(LIVE);
        }
        for (RoomRoutes routes : servers) {
            synchronized (routes) {
                for (Room room : routes.rooms.values()) {
                    room.members.values().stream().filter(m -> rtcToken(room.rtcCid, m).equals(token))
                            .findFirst().ifPresent(m -> routes.joinOrLeaveRtc(room, m, joined));
                }
            }
        }
    }

    /** A token for each named channel of a room that the user is a member of. */
    private Object[] rtcTokens(String appKey, HttpExchange ex) {
        String user = ex.getRequestHeaders().getFirst("user");
        if ((Integer) checkToken(appKey, user, ex.getRequestHeaders().getFirst("token"))[0] != 0) {
            return new Object[] {CODE_INCORRECT_TOKEN, "incorrect user or token", null};
        }
        Map<String, String> query = query(ex);
        synchronized (this) {
            Room room = rooms.values().stream().filter(r -> r.appKey.equals(appKey)
                    && r.archiveId.equals(query.get("roomArchiveId"))).findFirst().orElse(null);
            if (room == null) {
                return new Object[] {CODE_ROOM_NOT_FOUND, "room not found", null};
            }
            Member member = room.members.get(user);
            if (member == null) {
                return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
            }
            JsonObject tokens = new JsonObject();
            for (String name : query.getOrDefault("channelNames", "").split(",")) {
                if (!name.isBlank()) {
                    JsonObject token = new JsonObject();
                    token.addProperty("token", rtcToken(name.trim(), member));
                    tokens.add(name.trim(), token);
                }
            }
            JsonObject result = new JsonObject();
            result.add("tokens", tokens);
            return ok(result);
        }
    }

    private static String rtcToken(String channel, Member member) {
        // Unlike a real RTC token, which the RTC service signs, this is plain readable text:
        // channel c1 and RTC uid 1000 give rtc-token-c1-1000.
        return "rtc-token-" + channel + "-" + member.rtcUid;
    }

    /** A member's stream turned on (a value) or off (null), by the member or the host; the members are told. */
    private Object[] updateStream(Room room, String user, String target, String type, JsonObject value) {
        Member member = room.members.get(target);
        if (member == null) {
            return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        if (!target.equals(user) && !"host".equals(room.members.get(user).role)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host may change another member's streams", null};
        }
        JsonObject data = new JsonObject();
        if (value != null) {
            JsonObject state = new JsonObject();
            state.add("value", value.get("value"));
            state.addProperty("time", System.currentTimeMillis());
            member.streams.add(type, state);
            JsonObject streams = new JsonObject();
            streams.add(type, state);
            data.add("streams", streams);
        } else {
            member.streams.remove(type);
            data.addProperty("streamType", type);
        }
        data.add("member", member.toJson());
        data.addProperty("roomUuid", room.uuid);
        push(room, room.members.get(user), value != null ? 40 : 41, data);
        return ok(null);
    }

    /** The host gives a member another role of the template; the members are told. */
    private Object[] changeRole(Room room, String user, String target, JsonObject request) {
        Member member = room.members.get(target);
        String role = string(request, "role");
        if (member == null) {
            return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        if (role == null || !Room.ROLE_LIMITS.containsKey(role)) {
            return new Object[] {CODE_BAD_REQUEST, "unknown role " + role, null};
        }
        if (!"host".equals(room.members.get(user).role)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host may change a member's role", null};
        }
        if (!role.equals(member.role)
                && room.members.values().stream().filter(m -> m.role.equals(role)).count() >= Room.ROLE_LIMITS.get(role)) {
            return new Object[] {CODE_ROLE_FULL, "role " + role + " is full", null};
        }
        setRole(room, room.members.get(user), member, role);
        return ok(null);
    }

    /** The member himself or the host renames a member; the members are told. */
    private Object[] rename(Room room, String user, String target, String name) {
        Member member = room.members.get(target);
        if (member == null) {
            return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        if (!target.equals(user) && !"host".equals(room.members.get(user).role)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host may rename another member", null};
        }
        member.name = name;
        JsonObject data = new JsonObject();
        data.addProperty("userName", name);
        data.add("member", member.toJson());
        push(room, room.members.get(user), 71, data);
        return ok(null);
    }

    /** The host gives several members other roles at once, each within its role's limit; each change is told. */
    private Object[] changeRoles(Room room, String user, JsonObject userRoleMap) {
        if (!"host".equals(room.members.get(user).role)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host may change members' roles", null};
        }
        Map<String, String> roles = new LinkedHashMap<>();
        room.members.values().forEach(m -> roles.put(m.uuid, m.role));
        for (Map.Entry<String, JsonElement> e : userRoleMap.entrySet()) {
            if (!room.members.containsKey(e.getKey())) {
                return new Object[] {CODE_NOT_IN_ROOM, e.getKey() + " is not in room", null};
            }
            if (!Room.ROLE_LIMITS.containsKey(e.getValue().getAsString())) {
                return new Object[] {CODE_BAD_REQUEST, "unknown role " + e.getValue().getAsString(), null};
            }
            roles.put(e.getKey(), e.getValue().getAsString());
        }
        for (String role : Room.ROLE_LIMITS.keySet()) {
            if (roles.values().stream().filter(role::equals).count() > Room.ROLE_LIMITS.get(role)) {
                return new Object[] {CODE_ROLE_FULL, "role " + role + " is full", null};
            }
        }
        for (String target : userRoleMap.keySet()) {
            setRole(room, room.members.get(user), room.members.get(target), roles.get(target));
        }
        return ok(null);
    }

    /** The host hands the host role to another member and becomes a member; both changes are told. */
    private Object[] handOver(Room room, String user, String target) {
        Member host = room.members.get(user);
        Member member = room.members.get(target);
        if (!"host".equals(host.role)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host may hand the host role over", null};
        }
        if (member == null) {
            return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        if (member == host) {
            return new Object[] {CODE_BAD_REQUEST, "the host role goes to another member", null};
        }
        setRole(room, host, host, "member");
        setRole(room, host, member, "host");
        return ok(null);
    }

    private void setRole(Room room, Member operator, Member member, String role) {
        String was = member.role;
        member.role = role;
        JsonObject data = new JsonObject();
        data.addProperty("role", role);
        data.add("member", member.toJson());
        push(room, operator, 70, data);
        roleChanged(room, operator, member, was);
    }

    /** A room property set (a value) or deleted (null); the members are told. */
    private Object[] roomProperty(Room room, Member operator, String key, JsonObject value) {
        JsonObject data = new JsonObject();
        if (!changeProperty(room.properties, key, value, data)) {
            return new Object[] {CODE_NOT_FOUND, "no room property " + key, null};
        }
        push(room, operator, value != null ? 10 : 11, data);
        return ok(null);
    }

    /**
     * Sets (a value) or deletes (null) a property of a room's or member's properties and writes the change into the
     * event's data; false when the property to delete is not there.
     */
    private static boolean changeProperty(JsonObject properties, String key, JsonObject value, JsonObject data) {
        if (value == null) {
            data.addProperty("key", key);
            return properties.remove(key) != null;
        }
        JsonObject property = new JsonObject();
        property.add("value", value.get("value"));
        property.addProperty("time", System.currentTimeMillis());
        properties.add(key, property);
        JsonObject changed = new JsonObject();
        changed.add(key, property.deepCopy());
        data.add("properties", changed);
        return true;
    }

    /** A member's property set or deleted, by the member or the host; the members are told. */
    private Object[] memberProperty(Room room, Member operator, String target, String key, JsonObject value) {
        Member member = room.members.get(target);
        if (member == null) {
            return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        if (member != operator && !"host".equals(operator.role)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host may change another member's properties", null};
        }
        JsonObject data = new JsonObject();
        if (!changeProperty(member.properties, key, value, data)) {
            return new Object[] {CODE_NOT_FOUND, "no member property " + key, null};
        }
        data.add("member", member.toJson());
        push(room, operator, value != null ? 20 : 21, data);
        return ok(null);
    }

    /**
     * Cloud recording on or off: the room keeps a record entry per start and its stop, and the room property
     * "record" (its id) while recording. No media is recorded.
     */
    private Object[] record(Room room, Member operator, boolean open) {
        JsonObject last = room.records.isEmpty() ? null : room.records.get(room.records.size() - 1);
        boolean recording = last != null && last.get("recordEndTime").getAsLong() == 0;
        if (open == recording) {
            return new Object[] {CODE_BAD_REQUEST, open ? "already recording" : "not recording", null};
        }
        if (!open) {
            last.addProperty("recordEndTime", System.currentTimeMillis());
            return roomProperty(room, operator, "record", null);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("recordId", nextRecordId++);
        entry.addProperty("recordStartTime", System.currentTimeMillis());
        entry.addProperty("recordEndTime", 0);
        entry.add("infoList", new com.google.gson.JsonArray());
        room.records.add(entry);
        JsonObject data = new JsonObject();
        data.addProperty("recordId", entry.get("recordId").getAsString());
        room.properties.add("record", data);
        JsonObject properties = new JsonObject();
        properties.add("record", data.deepCopy());
        JsonObject detail = new JsonObject();
        detail.add("properties", properties);
        push(room, operator, 10, detail);
        return ok(null);
    }

    /** The record entries of a room, by its archive id. */
    private Object[] recordList(String appKey, HttpExchange ex) {
        if ((Integer) checkToken(appKey, ex.getRequestHeaders().getFirst("user"),
                ex.getRequestHeaders().getFirst("token"))[0] != 0) {
            return new Object[] {CODE_INCORRECT_TOKEN, "incorrect user or token", null};
        }
        String archiveId = query(ex).get("roomArchiveId");
        synchronized (this) {
            Room room = rooms.values().stream().filter(r -> r.appKey.equals(appKey) && r.archiveId.equals(archiveId))
                    .findFirst().orElse(null);
            if (room == null) {
                return new Object[] {CODE_ROOM_NOT_FOUND, "room not found", null};
            }
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            room.records.forEach(r -> list.add(r.deepCopy()));
            JsonObject result = new JsonObject();
            result.add("recordList", list);
            return ok(result);
        }
    }

    /** Leaving (the user themselves) or kicking out (the host, to the blacklist with ban): the room goes on. */
    private Object[] removeMember(Room room, String user, String target, boolean ban) {
        Member member = room.members.get(target);
        if (member == null) {
            return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        if (!target.equals(user) && !"host".equals(room.members.get(user).role)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host may remove a member", null};
        }
        JsonObject left = new JsonObject();
        left.addProperty("userUuid", member.uuid);
        left.addProperty("rtcUid", member.rtcUid);
        left.addProperty("userName", member.name);
        left.addProperty("role", member.role);
        push(room, room.members.get(user), 33, members(left));
        room.members.remove(target);
        if (ban && !target.equals(user)) {
            room.blacklist.add(target);
        }
        return ok(null);
    }

    /** Seat routes: the seat list, the pending requests and invitations, a member's own actions and the managers'. */
    private Object[] seat(Room room, Member member, String action, HttpExchange ex) {
        if (room.seats == null) {
            return new Object[] {CODE_BAD_REQUEST, "the room has no seats", null};
        }
        switch (action) {
            case "seatList": {
                JsonObject info = new JsonObject();
                info.addProperty("seatCreatorUserUuid", room.creator);
                info.add("seatManagerUserUuidList", GSON.toJsonTree(room.seatManagers));
                info.add("seatIndexList", room.seatList());
                return ok(info);
            }
            case "applyList":
            case "pickUpList": {
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (JsonObject seat : room.seats) {
                    if (seat.get("status").getAsInt() == Room.SEAT_WAITING
                            && room.invited.contains(seat.get("userUuid").getAsString()) == action.equals("pickUpList")) {
                        list.add(seat.deepCopy());
                    }
                }
                return ok(list);
            }
            case "user/action":
                return seatUserAction(room, member, body(ex));
            case "host/action":
                return seatHostAction(room, member, body(ex));
            case "switch":
                return switchSeats(room, member, body(ex));
            case "manager/switch":
                return switchSeatManager(room, member, body(ex));
            default:
                return null;
        }
    }

    private Object[] seatUserAction(Room room, Member member, JsonObject request) {
        int action = request.has("action") ? request.get("action").getAsInt() : 0;
        JsonObject mine = room.seatOf(member.uuid);
        boolean invited = room.invited.contains(member.uuid);
        if (action == 1) {
            if (mine != null) {
                return new Object[] {CODE_BAD_REQUEST, "already on or waiting for a seat", null};
            }
            JsonObject seat = request.has("seatIndex") && !request.get("seatIndex").isJsonNull()
                    ? room.seat(request.get("seatIndex").getAsInt()) : room.freeSeat();
            Object[] refused = refuseSeat(seat);
            if (refused != null) {
                return refused;
            }
            boolean auto = room.seatMode("applyMode") == 0;
            room.takeSeat(seat, member, auto ? Room.SEAT_TAKEN : Room.SEAT_WAITING, string(request, "ext"));
            pushSeatAction(room, member, seat, auto ? 110 : 115, auto);
        } else if (action >= 2 && action <= 5) {
            // 2 cancels a request, 3 rejects an invitation, 4 accepts it, 5 leaves the seat.
            int expected = action == 5 ? Room.SEAT_TAKEN : Room.SEAT_WAITING;
            if (mine == null || mine.get("status").getAsInt() != expected || (action == 3 || action == 4) != invited) {
                return new Object[] {CODE_BAD_REQUEST, action == 2 ? "no seat request"
                        : action == 5 ? "not on a seat" : "no seat invitation", null};
            }
            JsonObject was = mine.deepCopy();
            room.invited.remove(member.uuid);
            if (action == 4) {
                mine.addProperty("status", Room.SEAT_TAKEN);
                mine.addProperty("updated", System.currentTimeMillis());
            } else {
                room.takeSeat(mine, null, Room.SEAT_FREE, null);
            }
            pushSeatAction(room, member, action == 4 ? mine : was, new int[] {0, 0, 116, 117, 118, 119}[action],
                    action == 4 ? false : null);
        } else {
            return new Object[] {CODE_BAD_REQUEST, "unknown seat action " + action, null};
        }
        pushSeatList(room, member);
        return ok(null);
    }

    /** Why a member can't take or be invited to this seat, or null when it is free. */
    private static Object[] refuseSeat(JsonObject seat) {
        if (seat != null && seat.get("status").getAsInt() == Room.SEAT_CLOSED) {
            return new Object[] {CODE_NOT_ALLOWED, "the seat is closed", null};
        }
        if (seat == null || seat.get("status").getAsInt() != Room.SEAT_FREE) {
            return new Object[] {CODE_BAD_REQUEST, "no free seat", null};
        }
        return null;
    }

    private Object[] seatHostAction(Room room, Member host, JsonObject request) {
        if (!room.managesSeats(host)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host or a seat manager may act on seats", null};
        }
        int action = request.has("action") ? request.get("action").getAsInt() : 0;
        String target = string(request, "toUserUuid");
        if (action == 2) {
            return inviteToSeat(room, host, target, request);
        }
        // 1 approves a request, 3 cancels an invitation, 4 rejects a request, 5 kicks from the seat.
        JsonObject seat = target == null ? null : room.seatOf(target);
        int expected = action == 5 ? Room.SEAT_TAKEN : Room.SEAT_WAITING;
        if (action != 1 && action != 3 && action != 4 && action != 5) {
            return new Object[] {CODE_BAD_REQUEST, "unknown seat action " + action, null};
        }
        if (seat == null || seat.get("status").getAsInt() != expected || (action == 3) != room.invited.contains(target)) {
            return new Object[] {CODE_BAD_REQUEST, "no such seat request, invitation or seated member", null};
        }
        JsonObject was = seat.deepCopy();
        room.invited.remove(target);
        if (action == 1) {
            seat.addProperty("status", Room.SEAT_TAKEN);
            seat.addProperty("updated", System.currentTimeMillis());
        } else {
            room.takeSeat(seat, null, Room.SEAT_FREE, null);
        }
        pushSeatAction(room, host, action == 1 ? seat : was, new int[] {0, 110, 0, 112, 113, 114}[action], false);
        pushSeatList(room, host);
        return ok(null);
    }

    /** A seat for a member who has none: he takes it at once when the room needs no confirmation, else it waits for him. */
    private Object[] inviteToSeat(Room room, Member host, String target, JsonObject request) {
        Member member = target == null ? null : room.members.get(target);
        if (member == null) {
            return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        if (room.seatOf(target) != null) {
            return new Object[] {CODE_BAD_REQUEST, "already on or waiting for a seat", null};
        }
        JsonObject seat = request.has("seatIndex") && !request.get("seatIndex").isJsonNull()
                ? room.seat(request.get("seatIndex").getAsInt()) : room.freeSeat();
        Object[] refused = refuseSeat(seat);
        if (refused != null) {
            return refused;
        }
        boolean auto = room.seatMode("inviteMode") == 0;
        room.takeSeat(seat, member, auto ? Room.SEAT_TAKEN : Room.SEAT_WAITING, null);
        if (!auto) {
            room.invited.add(target);
        }
        pushSeatAction(room, auto ? member : host, seat, auto ? 118 : 122, auto);
        pushSeatList(room, host);
        return ok(null);
    }

    /** Opens (valid 1) or closes (-1) seats; a closed seat takes no one, an occupied one can't be closed. */
    private Object[] switchSeats(Room room, Member member, JsonObject request) {
        if (!room.managesSeats(member)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host or a seat manager may open or close seats", null};
        }
        boolean open = request.has("valid") && request.get("valid").getAsInt() == 1;
        java.util.List<JsonObject> seats = new java.util.ArrayList<>();
        for (JsonElement index : request.has("seatIndexList") ? request.getAsJsonArray("seatIndexList")
                : new com.google.gson.JsonArray()) {
            JsonObject seat = room.seat(index.getAsInt());
            int status = seat == null ? Room.SEAT_TAKEN : seat.get("status").getAsInt();
            if (status != Room.SEAT_FREE && status != Room.SEAT_CLOSED) {
                return new Object[] {CODE_BAD_REQUEST, "seat " + index + " is missing or in use", null};
            }
            seats.add(seat);
        }
        seats.forEach(seat -> room.takeSeat(seat, null, open ? Room.SEAT_FREE : Room.SEAT_CLOSED, null));
        pushSeatList(room, member);
        return ok(null);
    }

    /** The host appoints (valid 1) or dismisses (-1) a seat manager; the members are told. */
    private Object[] switchSeatManager(Room room, Member host, JsonObject request) {
        if (!"host".equals(host.role)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host may appoint seat managers", null};
        }
        Member member = room.members.get(string(request, "toUserUuid"));
        if (member == null) {
            return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        setSeatManager(room, host, member, request.has("valid") && request.get("valid").getAsInt() == 1);
        return ok(null);
    }

    private void setSeatManager(Room room, Member operator, Member member, boolean manager) {
        if (manager ? room.seatManagers.add(member.uuid) : room.seatManagers.remove(member.uuid)) {
            JsonObject data = new JsonObject();
            data.addProperty("roomUuid", room.uuid);
            data.addProperty("userUuid", member.uuid);
            data.addProperty("valid", manager ? 1 : -1);
            pushUnsequenced(room, operator, 121, data, null);
        }
    }

    /** A seat action event (no place in the room's sequence). */
    private void pushSeatAction(Room room, Member operator, JsonObject seat, int cmd, Boolean autoAgree) {
        JsonObject user = new JsonObject();
        user.addProperty("roomUuid", room.uuid);
        user.add("userUuid", seat.get("userUuid"));
        user.add("seatIndex", seat.get("seatIndex"));
        user.add("ext", seat.get("ext"));
        JsonObject by = new JsonObject();
        by.addProperty("userUuid", operator.uuid);
        JsonObject data = new JsonObject();
        data.add("seatUser", user);
        data.add("operatorUser", by);
        if (autoAgree != null) {
            data.addProperty("autoAgree", autoAgree);
        }
        pushUnsequenced(room, operator, cmd, data, null);
    }

    private void pushSeatList(Room room, Member operator) {
        JsonObject data = new JsonObject();
        data.addProperty("roomUuid", room.uuid);
        data.add("seatList", room.seatList());
        pushUnsequenced(room, operator, 120, data, System.currentTimeMillis());
    }

    private void pushUnsequenced(Room room, Member operator, int cmd, JsonObject data, Long timestamp, String... also) {
        JsonObject event = new JsonObject();
        event.addProperty("cmd", cmd);
        event.addProperty("type", "RM");
        event.addProperty("appKey", room.appKey);
        event.addProperty("roomUuid", room.uuid);
        if (timestamp != null) {
            event.addProperty("timestamp", timestamp);
        }
        event.add("data", data);
        for (String member : room.members.keySet()) {
            accounts().passthrough(operator.uuid, member, event.toString());
        }
        for (String member : also) {
            accounts().passthrough(operator.uuid, member, event.toString());
        }
    }

    /**
     * Waiting-room routes: a waiting member reads his own state and the room's managers, the members list the
     * waiting, and a host or cohost does the rest.
     */
    private Object[] waitingRoom(Room room, String user, String action, HttpExchange ex) {
        Member member = room.members.get(user);
        Member waiting = room.waiting.get(user);
        if (action.equals("GET sync-waiting-room") || action.equals("GET host-cohost-list")) {
            Member me = member != null ? member : waiting != null ? waiting : room.admitted.get(user);
            if (me == null) {
                return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
            }
            if (action.equals("GET host-cohost-list")) {
                return ok(managers(room));
            }
            // 1 waiting, 2 admitted, 3 in the room (out of the waiting room).
            JsonObject state = waitingMember(me);
            state.addProperty("status", waiting != null ? 1 : member == null ? 2 : 3);
            return ok(state);
        }
        if (member == null) {
            return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        if (action.equals("GET waiting-room-members")) {
            return ok(waitingList(room));
        }
        if (!"host".equals(member.role) && !"cohost".equals(member.role)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host or a cohost may manage the waiting room", null};
        }
        JsonObject request = body(ex);
        String target = string(request, "userUuid");
        boolean ban = request.has("ban") && request.get("ban").getAsBoolean();
        switch (action) {
            case "PATCH waiting-room/permit":
                return admit(room, member, target);
            case "PATCH waiting-room/permit-all":
                new java.util.ArrayList<>(room.waiting.keySet()).forEach(u -> admit(room, member, u));
                return ok(null);
            case "PATCH open-waiting-room":
            case "PATCH close-waiting-room": {
                boolean open = action.endsWith("open-waiting-room");
                JsonObject waitingRoom = new JsonObject();
                waitingRoom.addProperty("enable", open);
                room.properties.add("waitingRoom", waitingRoom);
                JsonObject properties = new JsonObject();
                properties.add("waitingRoom", waitingRoom.deepCopy());
                JsonObject data = new JsonObject();
                data.add("properties", properties);
                push(room, member, 10, data);
                if (!open && request.has("permitAll") && request.get("permitAll").getAsBoolean()) {
                    new java.util.ArrayList<>(room.waiting.keySet()).forEach(u -> admit(room, member, u));
                }
                return ok(null);
            }
            case "PATCH remove-from-waiting-room":
                if (leaveWaitingRoom(room, member, target, "ADMIN_KICK") == null) {
                    return new Object[] {CODE_BAD_REQUEST, "not in the waiting room", null};
                }
                if (ban) {
                    room.banned.add(target);
                }
                return ok(null);
            case "PATCH waiting-room/remove-all": {
                String[] expelled = room.waiting.keySet().toArray(new String[0]);
                room.waiting.clear();
                if (ban) {
                    room.banned.addAll(java.util.Arrays.asList(expelled));
                }
                JsonObject data = new JsonObject();
                data.add("operatorMember", member.toJson());
                data.addProperty("opNum", ++room.waitingOps);
                pushUnsequenced(room, member, 405, data, null, expelled);
                return ok(null);
            }
            case "PATCH move-to-waiting-room":
                return moveToWaitingRoom(room, member, target);
            case "PATCH waiting-room-member-name": {
                Member renamed = target == null ? null : room.waiting.get(target);
                if (renamed == null) {
                    return new Object[] {CODE_BAD_REQUEST, "not in the waiting room", null};
                }
                renamed.name = string(request, "name");
                JsonObject data = new JsonObject();
                data.add("member", waitingMember(renamed));
                data.add("operatorMember", waitingMember(member));
                pushUnsequenced(room, member, 404, data, null, target);
                return ok(null);
            }
            default:
                return null;
        }
    }

    /** The waiting room's members, in order of arrival. */
    private JsonObject waitingList(Room room) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (Member m : room.waiting.values()) {
            JsonObject item = waitingMember(m);
            item.addProperty("status", 1);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("members", list);
        result.addProperty("total", room.waiting.size());
        result.addProperty("opNum", room.waitingOps);
        return result;
    }

    /** A host or cohost lets a waiting member in: he leaves the waiting room and may enter. */
    private Object[] admit(Room room, Member host, String target) {
        Member member = leaveWaitingRoom(room, host, target, "PERMIT");
        if (member == null) {
            return new Object[] {CODE_BAD_REQUEST, "not in the waiting room", null};
        }
        room.admitted.put(target, member);
        JsonObject admitted = new JsonObject();
        admitted.add("member", waitingMember(member));
        pushUnsequenced(room, host, 403, admitted, null, target);
        return ok(null);
    }

    /** Takes a member out of the waiting room; the members and he are told why. Null when he is not waiting. */
    private Member leaveWaitingRoom(Room room, Member host, String target, String reason) {
        Member member = target == null ? null : room.waiting.remove(target);
        if (member != null) {
            pushUnsequenced(room, host, 402, waitingDetail(room, member, reason), null, target);
        }
        return member;
    }

    /** A host or cohost moves a member of the room to the waiting room: he leaves the room and waits. */
    private Object[] moveToWaitingRoom(Room room, Member host, String target) {
        Member member = target == null ? null : room.members.get(target);
        if (member == null) {
            return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        JsonObject left = new JsonObject();
        left.addProperty("userUuid", member.uuid);
        left.addProperty("rtcUid", member.rtcUid);
        left.addProperty("userName", member.name);
        left.addProperty("role", member.role);
        JsonObject reason = new JsonObject();
        reason.addProperty("type", "MOVE_TO_WAITING_ROOM");
        reason.addProperty("deviceId", member.deviceId);
        left.add("reason", reason);
        push(room, host, 33, members(left));
        room.members.remove(target);
        room.waiting.put(target, member);
        pushUnsequenced(room, host, 401, waitingDetail(room, member, "MOVE_TO_WAITING_ROOM"), null, target);
        return ok(null);
    }

    /** The room's hosts and cohosts, who manage its waiting room. */
    private static com.google.gson.JsonArray managers(Room room) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (Member m : room.members.values()) {
            if ("host".equals(m.role) || "cohost".equals(m.role)) {
                JsonObject manager = waitingMember(m);
                manager.addProperty("role", m.role);
                list.add(manager);
            }
        }
        return list;
    }

    /** A role change makes or unmakes a cohost a seat manager, and tells the waiting room its managers. */
    private void roleChanged(Room room, Member operator, Member member, String was) {
        if (room.seats != null && (was.equals("cohost") || member.role.equals("cohost"))) {
            setSeatManager(room, operator, member, member.role.equals("cohost"));
        }
        if (room.properties.has("waitingRoom")) {
            JsonObject data = new JsonObject();
            data.add("hosts", managers(room));
            pushUnsequenced(room, operator, 406, data, null, room.waiting.keySet().toArray(new String[0]));
        }
    }

    private JsonObject waitingDetail(Room room, Member member, String reason) {
        JsonObject data = new JsonObject();
        data.addProperty("opNum", ++room.waitingOps);
        data.addProperty("reason", reason);
        data.addProperty("total", room.waiting.size());
        data.add("member", waitingMember(member));
        return data;
    }

    private static JsonObject waitingMember(Member member) {
        JsonObject json = new JsonObject();
        json.addProperty("userUuid", member.uuid);
        json.addProperty("userName", member.name);
        json.addProperty("userIcon", member.icon);
        json.addProperty("joinTime", member.joinTime);
        json.addProperty("deviceId", member.deviceId);
        return json;
    }

    /** Only the host ends the room; every member is told by pass-through. */
    private Object[] end(Room room, String user) {
        if (!"host".equals(room.members.get(user).role)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host may end the room", null};
        }
        rooms.remove(room.appKey + "/" + room.uuid);
        JsonObject data = new JsonObject();
        data.addProperty("reason", "CLOSE_BY_MEMBER");
        push(room, room.members.get(user), 51, data);
        return ok(null);
    }

    // ---- chat: custom messages, chat-room presence, chat bans, recalls and history ----

    /** {appKey}/v1/{user}/send (a custom message to an account) and {appKey}/v2/rooms/get-chatroom-msg. */
    private Object[] chatOutsideRoom(String method, String[] p, HttpExchange ex) {
        boolean send = p.length == 4 && method.equals("POST") && p[1].equals("v1") && p[3].equals("send");
        boolean history = p.length == 4 && method.equals("GET") && p[1].equals("v2") && p[2].equals("rooms")
                && p[3].equals("get-chatroom-msg");
        if (!send && !history) {
            return null;
        }
        String user = ex.getRequestHeaders().getFirst("user");
        if ((Integer) checkToken(p[0], user, ex.getRequestHeaders().getFirst("token"))[0] != 0) {
            return new Object[] {CODE_INCORRECT_TOKEN, "incorrect user or token", null};
        }
        synchronized (this) {
            if (send) {
                return accounts().tokenOf(p[2]) == null ? new Object[] {CODE_NOT_FOUND, "no user " + p[2], null}
                        : customMessage(p[0], null, user, java.util.List.of(p[2]), body(ex));
            }
            return chatHistory(p[0], query(ex));
        }
    }

    /** In a room: custom messages to a member or to the room, chat bans (PATCH users/{user}/mute|cancel_mute), recall. */
    private Object[] chatInRoom(Room room, Member member, String method, String[] p, HttpExchange ex) {
        if (method.equals("POST") && p.length == 5 && p[4].equals("send")) {
            java.util.List<String> others = new java.util.ArrayList<>(room.members.keySet());
            others.remove(member.uuid);
            return customMessage(room.appKey, room, member.uuid, others, body(ex));
        }
        if (method.equals("POST") && p.length == 7 && p[4].equals("members") && p[6].equals("send")) {
            return room.members.containsKey(p[5]) ? customMessage(room.appKey, room, member.uuid, java.util.List.of(p[5]),
                    body(ex)) : new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        if (method.equals("PATCH") && p.length == 7 && p[4].equals("users")
                && (p[6].equals("mute") || p[6].equals("cancel_mute"))) {
            return chatBan(room, member, room.members.get(p[5]), p[6].equals("mute"), body(ex));
        }
        if (method.equals("POST") && p.length == 7 && p[4].equals("chatrooms") && p[6].equals("recall")) {
            if (!p[5].equals(room.chatroomId)) {
                return new Object[] {CODE_NOT_FOUND, "no chat room " + p[5] + " in the room", null};
            }
            JsonObject request = body(ex);
            int code = accounts().recall(room.chatroomId, string(request, "msgId"), request.get("msgTimetag").getAsLong(),
                    member.uuid, !"member".equals(member.role));
            return code == ImRoutes.OK ? ok(null) : code == ImRoutes.NOT_FOUND
                    ? new Object[] {CODE_NOT_FOUND, "no such message in the chat room", null}
                    : new Object[] {CODE_NOT_ALLOWED, "only the sender, the host or a cohost may recall it", null};
        }
        return null;
    }

    /** A custom message ({"cmdId", "message"}) told by IM pass-through to each of the given accounts. */
    private Object[] customMessage(String appKey, Room room, String from, java.util.Collection<String> to,
            JsonObject request) {
        JsonObject event = new JsonObject();
        event.addProperty("cmd", request.get("cmdId").getAsInt());
        event.addProperty("type", "RM");
        event.addProperty("appKey", appKey);
        event.addProperty("roomUuid", room == null ? null : room.uuid);
        event.addProperty("senderUuid", from);
        event.addProperty("timestamp", System.currentTimeMillis());
        event.add("data", request.get("message"));
        for (String account : to) {
            accounts().passthrough(from, account, event.toString());
        }
        return ok(null);
    }

    /** The IM part tells when an account comes into or leaves a chat room: a room's member gets cmd 34 or 35. */
    private synchronized void chatroomPresence(String chatroomId, String account, boolean in) {
        for (Room room : rooms.values()) {
            Member member = room.members.get(account);
            if (chatroomId.equals(room.chatroomId) && member != null && member.chatroomState != (in ? 2 : 1)) {
                member.chatroomState = in ? 2 : 1;
                push(room, member, in ? 34 : 35, members(member.toJson()));
            }
        }
    }

    /**
     * The host or a cohost bans a member from chatting ({"chat": true, "duration" (seconds), "notifyExt"}) or lifts it:
     * the member's mute property, cmd 20 to the members, and the ban in the room's chat room.
     */
    private Object[] chatBan(Room room, Member operator, Member target, boolean ban, JsonObject request) {
        if (target == null) {
            return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
        }
        if ("member".equals(operator.role)) {
            return new Object[] {CODE_NOT_ALLOWED, "only the host or a cohost may ban a member's chat", null};
        }
        long now = System.currentTimeMillis();
        long duration = request.has("duration") && !request.get("duration").isJsonNull()
                ? request.get("duration").getAsLong() : 0;
        JsonObject chat = new JsonObject();
        chat.addProperty("mute", ban);
        chat.addProperty("createTime", now);
        chat.addProperty("modifyTime", now);
        chat.addProperty("operatorUserUuid", operator.uuid);
        if (ban && duration > 0) {
            chat.addProperty("duration", duration);
            chat.addProperty("expireTime", now + duration * 1000);
        }
        JsonObject mute = new JsonObject();
        mute.addProperty("muteOperation", ban);
        mute.add("notifyExt", request.get("notifyExt"));
        mute.addProperty("modifyTime", now);
        mute.add("chat", chat);
        target.properties.add("mute", mute.deepCopy());
        accounts().setChatBanned(room.chatroomId, target.uuid, !ban ? 0 : duration > 0 ? now + duration * 1000
                : Long.MAX_VALUE);
        chat.addProperty("modified", true);
        JsonObject properties = new JsonObject();
        properties.add("mute", mute);
        JsonObject data = new JsonObject();
        data.add("properties", properties);
        data.add("member", target.toJson());
        push(room, operator, 20, data);
        return ok(null);
    }

    /**
     * The text, image, file and custom messages kept in a room's chat room ({"msgs", "size"}): from timeTag on, oldest
     * first, when isAsc, else before it (the newest when 0), newest first; at most limit.
     */
    private Object[] chatHistory(String appKey, Map<String, String> query) {
        Room room = rooms.values().stream().filter(r -> r.appKey.equals(appKey)
                && r.archiveId.equals(query.get("roomArchiveId"))).findFirst().orElse(null);
        if (room == null || room.chatroomId == null) {
            return new Object[] {CODE_ROOM_NOT_FOUND, "room not found", null};
        }
        boolean asc = Boolean.parseBoolean(query.get("isAsc"));
        long timeTag = Long.parseLong(query.getOrDefault("timeTag", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "100"));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject message : accounts().history(room.chatroomId)) {
            long time = message.get("time").getAsLong();
            int type = message.get("msgType").getAsInt();
            if ((type == 0 || type == 1 || type == 6 || type == 100)
                    && (timeTag <= 0 || (asc ? time > timeTag : time < timeTag))) {
                found.add(message);
            }
        }
        if (!asc) {
            java.util.Collections.reverse(found);
        }
        com.google.gson.JsonArray msgs = new com.google.gson.JsonArray();
        for (JsonObject message : found.subList(0, Math.min(limit, found.size()))) {
            JsonObject body = new JsonObject();
            int type = message.get("msgType").getAsInt();
            if (type == 0 || type == 100) {
                body.add("msg", message.get(type == 0 ? "content" : "attachStr"));
            } else {
                JsonObject attach = GSON.fromJson(string(message, "attachStr"), JsonObject.class);
                body.add("name", attach.get("displayName"));
                body.add("md5", attach.get("md5"));
                body.add("url", attach.get("url"));
                body.add("size", attach.get("size"));
                body.add("ext", attach.get("extension"));
                body.add("w", attach.get("width"));
                body.add("h", attach.get("height"));
            }
            String from = string(message, "fromAccount");
            Member sender = room.members.get(from);
            JsonObject msg = new JsonObject();
            msg.addProperty("msgid", string(message, "uuid"));
            msg.addProperty("from", from);
            msg.add("fromNick", message.get("fromNick"));
            msg.add("fromAvatar", message.get("fromAvatar"));
            msg.addProperty("fromclienttype", 0);
            msg.addProperty("role", sender == null ? "" : sender.role);
            msg.addProperty("sendtime", message.get("time").getAsLong());
            msg.addProperty("type", type);
            msg.addProperty("ext", message.has("remoteExtension") ? message.get("remoteExtension").toString() : "");
            msg.add("body", body);
            msgs.add(msg);
        }
        JsonObject result = new JsonObject();
        result.add("msgs", msgs);
        result.addProperty("size", msgs.size());
        return ok(result);
    }

    /** The next event of the room (operated by {@code operator}), told to each member by pass-through. */
    private void push(Room room, Member operator, int cmd, JsonObject data) {
        push(room, operator, cmd, data, room.members.keySet());
    }

    /** The same, told to the given members only; the room keeps it for the sequence route. */
    private void push(Room room, Member operator, int cmd, JsonObject data, java.util.Collection<String> to) {
        room.sequence++;
        if (operator != null) {
            data.add("operatorMember", operator.toJson());
        }
        JsonObject event = new JsonObject();
        event.addProperty("cmd", cmd);
        event.addProperty("type", "R");
        event.addProperty("appKey", room.appKey);
        event.addProperty("roomUuid", room.uuid);
        event.addProperty("sequence", room.sequence);
        event.addProperty("timestamp", System.currentTimeMillis());
        event.add("data", data);
        room.events.add(event);
        for (String member : to) {
            accounts().passthrough(operator == null ? room.creator : operator.uuid, member, event.toString());
        }
    }

    /** The room's events from sequence {@code nextId} to {@code trigger}, for a member who missed some. */
    private JsonObject sequence(Room room, int nextId, int trigger) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        int last = trigger >= nextId ? trigger : room.sequence;
        for (JsonObject event : room.events) {
            int sequence = event.get("sequence").getAsInt();
            if (sequence >= nextId && sequence <= last) {
                list.add(event);
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private static JsonObject members(JsonObject... members) {
        JsonObject data = new JsonObject();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject member : members) {
            list.add(member);
        }
        data.add("members", list);
        return data;
    }

    private JsonObject snapshot(Room room) {
        JsonObject detail = new JsonObject();
        detail.addProperty("rtcCid", room.rtcCid);
        detail.addProperty("roomName", room.name);
        detail.addProperty("roomUuid", room.uuid);
        detail.addProperty("roomArchiveId", room.archiveId);
        detail.addProperty("password", room.password);
        detail.addProperty("maxMembers", room.maxMembers);
        detail.addProperty("remainingSeconds", room.remainingSeconds);
        detail.addProperty("ext", room.ext);
        detail.add("properties", room.properties);
        detail.add("config", room.template());
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        room.members.values().forEach(m -> members.add(m.toJson()));
        JsonObject snapshot = new JsonObject();
        snapshot.add("room", detail);
        snapshot.add("members", members);
        JsonObject result = new JsonObject();
        result.addProperty("sequence", room.sequence);
        result.add("snapshot", snapshot);
        return result;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, Math.max(eq, 0)), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return query;
    }

    private static JsonObject body(HttpExchange ex) {
        JsonElement json = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static final class Room {
        /** The roles of every template, with how many members may hold each. */
        static final Map<String, Integer> ROLE_LIMITS = Map.of("host", 1, "cohost", 4, "member", Integer.MAX_VALUE);

        final String appKey;
        final String uuid;
        final String name;
        final String archiveId = UUID.randomUUID().toString();
        final String rtcCid = UUID.randomUUID().toString().replace("-", "");
        final String chatroomId;
        final int configId;
        final String password;
        int maxMembers;
        /** Set when the server renews the room's time; -1 until then. */
        long remainingSeconds = -1;
        final String ext;
        final JsonObject resource;
        final JsonObject properties = new JsonObject();
        final Map<String, Member> members = new LinkedHashMap<>();
        final String creator;
        /** Members waiting to be admitted, and those admitted whose next entry lets them in. */
        final Map<String, Member> waiting = new LinkedHashMap<>();
        final Map<String, Member> admitted = new LinkedHashMap<>();
        long waitingOps;
        /** The room's sequenced events, the users kicked out to its blacklist and its cloud record entries. */
        final java.util.List<JsonObject> events = new java.util.ArrayList<>();
        final java.util.Set<String> blacklist = new java.util.HashSet<>();
        final java.util.List<JsonObject> records = new java.util.ArrayList<>();
        /** Members who may not come back after being expelled from the waiting room. */
        final java.util.Set<String> banned = new java.util.HashSet<>();
        /** The seats (index 1 on), when the room has them: status {@link #SEAT_FREE}, waiting, taken or closed. */
        final java.util.List<JsonObject> seats;
        /** Members whose waiting seat is an invitation (not a request), and the seat managers. */
        final java.util.Set<String> invited = new java.util.HashSet<>();
        final java.util.Set<String> seatManagers = new java.util.LinkedHashSet<>();
        int sequence;

        static final int SEAT_CLOSED = -1;
        static final int SEAT_FREE = 0;
        static final int SEAT_WAITING = 1;
        static final int SEAT_TAKEN = 2;

        Room(String appKey, String uuid, String creator, JsonObject request) {
            this.appKey = appKey;
            this.uuid = uuid;
            name = string(request, "roomName");
            configId = request.has("configId") ? request.get("configId").getAsInt() : 0;
            password = string(request, "password");
            maxMembers = request.has("maxMembers") && !request.get("maxMembers").isJsonNull()
                    ? request.get("maxMembers").getAsInt() : Integer.MAX_VALUE;
            ext = string(request, "ext");
            JsonObject config = request.has("config") ? request.getAsJsonObject("config") : new JsonObject();
            resource = config.has("resource") ? config.getAsJsonObject("resource") : new JsonObject();
            chatroomId = resource.has("chatroom") && resource.get("chatroom").getAsBoolean()
                    ? "cr-" + rtcCid : null;
            long now = System.currentTimeMillis();
            if (request.has("properties")) {
                for (Map.Entry<String, JsonElement> e : request.getAsJsonObject("properties").entrySet()) {
                    JsonObject value = e.getValue().getAsJsonObject().deepCopy();
                    value.addProperty("time", now);
                    properties.add(e.getKey(), value);
                }
            }
            if (chatroomId != null) {
                JsonObject chatRoom = new JsonObject();
                chatRoom.addProperty("chatRoomId", chatroomId);
                chatRoom.addProperty("roomCreatorId", creator);
                properties.add("chatRoom", chatRoom);
            }
            JsonObject rtc = new JsonObject();
            rtc.addProperty("startTime", now);
            properties.add("rtc", rtc);
            this.creator = creator;
            if (resource.has("waitingRoom") && resource.get("waitingRoom").getAsBoolean()) {
                JsonObject waitingRoom = new JsonObject();
                waitingRoom.addProperty("enable", true);
                properties.add("waitingRoom", waitingRoom);
            }
            boolean seated = resource.has("seat") && resource.get("seat").getAsBoolean() && properties.has("roomSeat");
            seats = seated ? new java.util.ArrayList<>() : null;
            if (seated) {
                JsonObject roomSeat = properties.getAsJsonObject("roomSeat");
                roomSeat.addProperty("init", true);
                for (int i = 1; i <= roomSeat.get("seatCount").getAsInt(); i++) {
                    JsonObject seat = new JsonObject();
                    seat.addProperty("seatIndex", i);
                    takeSeat(seat, null, SEAT_FREE, null);
                    seats.add(seat);
                }
            }
        }

        boolean locked() {
            return properties.has("lock") && properties.getAsJsonObject("lock").get("value").getAsString().equals("1");
        }

        /** The blacklist is on unless the property "blacklist" turns it off. */
        boolean blacklistOn() {
            return !properties.has("blacklist")
                    || properties.getAsJsonObject("blacklist").get("value").getAsString().equals("1");
        }

        boolean waitingOnEntry() {
            return properties.has("waitingRoom") && properties.getAsJsonObject("waitingRoom").get("enable").getAsBoolean();
        }

        /** The room's seat "applyMode" or "inviteMode": 1 when the host approves or the invitee confirms. */
        int seatMode(String mode) {
            JsonElement value = properties.getAsJsonObject("roomSeat").get(mode);
            return value == null || value.isJsonNull() ? 0 : value.getAsInt();
        }

        boolean managesSeats(Member member) {
            return "host".equals(member.role) || seatManagers.contains(member.uuid);
        }

        JsonObject seat(int index) {
            return seats.stream().filter(s -> s.get("seatIndex").getAsInt() == index).findFirst().orElse(null);
        }

        JsonObject freeSeat() {
            return seats.stream().filter(s -> s.get("status").getAsInt() == SEAT_FREE).findFirst().orElse(null);
        }

        JsonObject seatOf(String user) {
            return seats.stream().filter(s -> s.get("userUuid") != null && !s.get("userUuid").isJsonNull()
                    && s.get("userUuid").getAsString().equals(user)).findFirst().orElse(null);
        }

        void takeSeat(JsonObject seat, Member member, int status, String ext) {
            seat.addProperty("status", status);
            seat.addProperty("userUuid", member == null ? null : member.uuid);
            seat.addProperty("userName", member == null ? null : member.name);
            seat.addProperty("icon", member == null ? null : member.icon);
            seat.addProperty("ext", ext);
            seat.addProperty("updated", System.currentTimeMillis());
        }

        com.google.gson.JsonArray seatList() {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            seats.forEach(s -> list.add(s.deepCopy()));
            return list;
        }

        String sceneType() {
            return "template-" + configId;
        }

        JsonObject template() {
            JsonObject roles = new JsonObject();
            ROLE_LIMITS.forEach((role, limit) -> {
                JsonObject config = new JsonObject();
                config.addProperty("limit", limit);
                config.addProperty("hide", false);
                roles.add(role, config);
            });
            JsonObject allRoles = new JsonObject();
            allRoles.add("roles", GSON.toJsonTree(ROLE_LIMITS.keySet()));
            JsonObject actions = new JsonObject();
            actions.add("muteChat", allRoles);
            actions.add("muteAudio", allRoles);
            actions.add("muteVideo", allRoles);
            JsonObject roomPermissions = new JsonObject();
            JsonObject wb = new JsonObject();
            wb.add("whiteboard", allRoles);
            roomPermissions.add("properties", wb);
            roomPermissions.add("actions", actions);
            JsonObject memberPermissions = new JsonObject();
            JsonObject streams = new JsonObject();
            streams.add("audio", allRoles);
            streams.add("video", allRoles);
            streams.add("subVideo", allRoles);
            memberPermissions.add("streams", streams);
            JsonObject permissions = new JsonObject();
            permissions.add("room", roomPermissions);
            permissions.add("member", memberPermissions);
            JsonObject features = resource.deepCopy();
            for (String f : new String[] {"rtc", "chatroom", "live", "whiteboard", "record", "seat", "waitingRoom",
                    "sipInvite", "appInvite", "annotation"}) {
                if (!features.has(f)) {
                    features.addProperty(f, false);
                }
            }
            JsonObject template = new JsonObject();
            template.addProperty("sceneType", sceneType());
            template.add("roleConfigs", roles);
            template.add("permissions", permissions);
            template.add("resource", features);
            return template;
        }
    }

    private static final class Member {
        final String uuid;
        final String rtcUid;
        final long joinTime = System.currentTimeMillis();
        final JsonObject properties = new JsonObject();
        final JsonObject streams = new JsonObject();
        String name;
        String icon;
        String role;
        String clientType;
        String deviceId;
        /** 2 while the member is in the room's RTC channel, else 1. */
        int rtcState = 1;
        /** 2 while the member is in the room's chat room, else 1. */
        int chatroomState = 1;

        Member(String uuid, String rtcUid) {
            this.uuid = uuid;
            this.rtcUid = rtcUid;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("userName", name);
            json.addProperty("userUuid", uuid);
            json.addProperty("userIcon", icon);
            json.addProperty("role", role);
            json.addProperty("clientType", clientType);
            json.addProperty("rtcUid", rtcUid);
            json.addProperty("inWaitingRoom", false);
            JsonObject props = properties.deepCopy();
            JsonObject states = new JsonObject();
            states.addProperty("rtcState", rtcState);
            states.addProperty("chatroomState", chatroomState);
            props.add("states", states);
            json.add("properties", props);
            json.add("streams", streams.deepCopy());
            return json;
        }
    }

    // ---- live streaming, SIP and room-system calls, in-app invitations, whiteboard and annotation ----

    /** Each room's calls and in-app invitations, by invitee. */
    private final Map<Room, Map<String, Invite>> invites = new java.util.WeakHashMap<>();

    static final int INVITE_SIP = 1;
    static final int INVITE_APP = 2;
    /** Invite states as the kit reads them: calling, rejected, removed, cancelled. */
    static final int INVITE_CALLING = 2;
    static final int INVITE_REJECTED = 3;
    static final int INVITE_REMOVED = 6;
    static final int INVITE_CANCELED = 7;
    static final int LIVE_STARTED = 2;
    static final int LIVE_ENDED = 3;

    /** An invitee (a phone, a room device or an account), shown to the members as a member with an invite state. */
    private static final class Invite {
        final Member member;
        final int type;
        int state = INVITE_CALLING;

        Invite(Member member, int type) {
            this.member = member;
            this.type = type;
        }

        boolean calling() {
            return state == INVITE_CALLING;
        }

        JsonObject toJson() {
            JsonObject json = member.toJson();
            // member state 4 while invited, 3 (left) once the call or invitation is over
            json.addProperty("state", calling() ? 4 : 3);
            json.addProperty("subState", state);
            json.addProperty("inviteType", type);
            return json;
        }
    }

    /**
     * Live ({appKey}/v1/{roomUuid}/live/start|update|end), calls ({appKey}/v1/{roomUuid}/sip-invite-user/{user},
     * batch-sip-invite, sip-invite-phone, cancel-sip-invite/{user}, hangup/{user}, remove-invite/{user}) and, with the
     * app key in the AppKey header, v1/{roomUuid}/call-room-sys-device, app-invite-user/{user}, invite-in-app-batch,
     * cancel-invite/{user}, reject-invitation and entry-with-invitation; null for any other path.
     */
    private Object[] liveCallsAndInvites(String method, String[] p, HttpExchange ex) {
        boolean keyed = p.length >= 4 && p.length <= 5 && p[1].equals("v1") && !p[2].equals("rooms");
        if (!keyed && !(p.length >= 3 && p.length <= 4 && p[0].equals("v1"))) {
            return null;
        }
        String appKey = keyed ? p[0] : ex.getRequestHeaders().getFirst("AppKey");
        String action = (keyed ? p[3] : p[2]) + (p.length == (keyed ? 5 : 4) ? "/" + p[p.length - 1] : "");
        String user = ex.getRequestHeaders().getFirst("user");
        if ((Integer) checkToken(appKey, user, ex.getRequestHeaders().getFirst("token"))[0] != 0) {
            return new Object[] {CODE_INCORRECT_TOKEN, "incorrect user or token", null};
        }
        synchronized (this) {
            Room room = rooms.get(appKey + "/" + (keyed ? p[2] : p[1]));
            if (room == null) {
                return new Object[] {CODE_ROOM_NOT_FOUND, "room not found", null};
            }
            Map<String, Invite> calls = invites.computeIfAbsent(room, r -> new LinkedHashMap<>());
            Invite mine = calls.get(user);
            if (action.equals("reject-invitation") || action.equals("entry-with-invitation")) {
                if (mine == null || !mine.calling()) {
                    return new Object[] {CODE_NOT_ALLOWED, "no invitation to this room", null};
                }
                if (action.equals("reject-invitation")) {
                    return endInvite(room, mine.member, mine, INVITE_REJECTED);
                }
                calls.remove(user);
                return whiteboardAuth(room, join(room, user, ex.getRequestHeaders().getFirst("clientType"),
                        ex.getRequestHeaders().getFirst("deviceId"), body(ex)));
            }
            Member operator = room.members.get(user);
            if (operator == null) {
                return new Object[] {CODE_NOT_IN_ROOM, "not in room", null};
            }
            if (!"host".equals(operator.role) && !"cohost".equals(operator.role)) {
                return new Object[] {CODE_NOT_ALLOWED, "only the host or a cohost may do this", null};
            }
            if (action.startsWith("live/")) {
                return live(room, operator, method + " " + action.substring(5), ex);
            }
            JsonObject request = body(ex);
            String target = action.substring(action.indexOf('/') + 1);
            switch (action.substring(0, action.indexOf('/') < 0 ? action.length() : action.indexOf('/'))) {
                case "sip-invite-user":
                case "app-invite-user":
                    return call(room, operator, target, null, action.startsWith("sip") ? INVITE_SIP : INVITE_APP);
                case "batch-sip-invite":
                case "invite-in-app-batch":
                    for (JsonElement uuid : request.getAsJsonArray("userUuids")) {
                        Object[] answer = call(room, operator, uuid.getAsString(), null,
                                action.startsWith("batch-sip") ? INVITE_SIP : INVITE_APP);
                        if ((Integer) answer[0] != 0) {
                            return answer;
                        }
                    }
                    return ok(null);
                case "sip-invite-phone":
                    return call(room, operator, "sip-" + string(request, "countryCode") + string(request, "phoneNumber"),
                            string(request, "name"), INVITE_SIP);
                case "call-room-sys-device":
                    return call(room, operator, "device-" + string(request, "protocol") + "-"
                            + string(request, "deviceAddr"), string(request, "name"), INVITE_SIP);
                case "cancel-sip-invite":
                case "cancel-invite":
                case "hangup": {
                    // With no phone network or device to answer, a call only ends: hanging up ends it as cancelling does.
                    Invite invite = calls.get(target);
                    if (invite == null || !invite.calling()) {
                        return new Object[] {CODE_BAD_REQUEST, "no call to " + target + " going on", null};
                    }
                    return endInvite(room, operator, invite, INVITE_CANCELED);
                }
                case "remove-invite": {
                    Invite invite = calls.remove(target);
                    if (invite == null) {
                        return new Object[] {CODE_BAD_REQUEST, "no call or invitation of " + target, null};
                    }
                    return endInvite(room, operator, invite, INVITE_REMOVED);
                }
                default:
                    return null;
            }
        }
    }

    /**
     * Calls a phone, a room device or an account (SIP), or invites an account in the app, which gets the
     * invitation as an IM custom message; calling one who is being called again answers repeatedCall.
     */
    private Object[] call(Room room, Member operator, String user, String name, int type) {
        boolean account = !user.startsWith("sip-") && !user.startsWith("device-");
        if (account && accounts().tokenOf(user) == null) {
            return new Object[] {CODE_NOT_FOUND, "no user " + user, null};
        }
        if (room.members.containsKey(user)) {
            return new Object[] {CODE_BAD_REQUEST, user + " is in the room", null};
        }
        Invite invite = invites.get(room).get(user);
        boolean repeated = invite != null && invite.calling();
        if (!repeated) {
            Member member = new Member(user, null);
            member.name = name == null || name.isEmpty() ? user : name;
            member.role = "member";
            member.clientType = type == INVITE_SIP ? "sip" : null;
            invite = new Invite(member, type);
            invites.get(room).put(user, invite);
            pushInvite(room, operator, invite);
            if (type == INVITE_APP) {
                JsonObject invitation = new JsonObject();
                invitation.addProperty("type", "roomInvite");
                invitation.addProperty("roomUuid", room.uuid);
                invitation.addProperty("roomName", room.name);
                invitation.addProperty("inviterUuid", operator.uuid);
                invitation.addProperty("inviterName", operator.name);
                accounts().sendCustom(operator.uuid, user, invitation.toString());
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("userUuid", user);
        info.addProperty("name", invite.member.name);
        info.addProperty("repeatedCall", repeated);
        return ok(info);
    }

    private Object[] endInvite(Room room, Member operator, Invite invite, int state) {
        invite.state = state;
        pushInvite(room, operator, invite);
        return ok(null);
    }

    /** The invitee's state change (cmd 81 for a call, 82 for an in-app invitation), told to the members. */
    private void pushInvite(Room room, Member operator, Invite invite) {
        JsonObject data = new JsonObject();
        data.addProperty("appKey", room.appKey);
        data.addProperty("roomUuid", room.uuid);
        data.add("member", invite.toJson());
        push(room, operator, invite.type == INVITE_SIP ? 81 : 82, data);
    }

    /** Starts, updates or ends the room's live (the room property "live"); the members are told. */
    private Object[] live(Room room, Member operator, String action, HttpExchange ex) {
        JsonObject live = room.properties.has("live") ? room.properties.getAsJsonObject("live") : null;
        if (live == null) {
            return new Object[] {CODE_BAD_REQUEST, "the room has no live", null};
        }
        boolean started = live.get("state").getAsInt() == LIVE_STARTED;
        if (!action.equals("PUT start") && !action.equals("POST update") && !action.equals("DELETE end")) {
            return null;
        }
        if (started == action.equals("PUT start")) {
            return new Object[] {CODE_BAD_REQUEST, started ? "the live is already started" : "the live is not started", null};
        }
        if (action.equals("DELETE end")) {
            live.addProperty("state", LIVE_ENDED);
        } else {
            JsonObject request = body(ex);
            for (String key : new String[] {"title", "liveLayout", "password", "liveChatRoomIndependent", "liveAVRoomUids",
                    "extensionConfig", "layoutCoordinateList"}) {
                live.add(key, request.get(key));
            }
            live.addProperty("state", LIVE_STARTED);
        }
        JsonObject properties = new JsonObject();
        properties.add("live", live.deepCopy());
        JsonObject data = new JsonObject();
        data.add("properties", properties);
        push(room, operator, 10, data);
        return ok(action.equals("DELETE end") ? null : live.deepCopy());
    }

    /**
     * A new room's live (push and pull addresses; no stream goes anywhere), whiteboard and annotation channels, when
     * its resources name them.
     */
    private Object[] roomFeatures(Object[] created, Room room, HttpExchange ex) {
        if ((Integer) created[0] != 0) {
            return created;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (room.resource.has("live") && room.resource.get("live").getAsBoolean()) {
            JsonObject live = new JsonObject();
            live.addProperty("taskId", room.rtcCid);
            live.addProperty("pushUrl", "rtmp://" + host + "/live/" + room.rtcCid);
            live.addProperty("pullRtmpUrl", "rtmp://" + host + "/live/" + room.rtcCid);
            live.addProperty("pullHttpUrl", "http://" + host + "/live/" + room.rtcCid + ".flv");
            live.addProperty("pullHlsUrl", "http://" + host + "/live/" + room.rtcCid + ".m3u8");
            live.addProperty("chatRoomId", room.chatroomId);
            live.addProperty("state", 1);
            live.addProperty("liveLayout", 0);
            room.properties.add("live", live);
        }
        for (String feature : new String[] {"whiteboard", "annotation"}) {
            if (room.resource.has(feature) && room.resource.get(feature).getAsBoolean()) {
                JsonObject channel = new JsonObject();
                channel.addProperty("channelName", feature + "-" + room.rtcCid);
                room.properties.add(feature, channel);
            }
        }
        return created;
    }

    /** An entry's member gets the whiteboard service's auth for the room's whiteboard and annotation channels. */
    private Object[] whiteboardAuth(Room room, Object[] entered) {
        if ((Integer) entered[0] == 0) {
            JsonObject member = ((JsonObject) entered[2]).getAsJsonObject("member");
            if (room.properties.has("whiteboard")) {
                member.add("wbAuth", WhiteboardRoutes.auth(room.appKey));
            }
            if (room.properties.has("annotation")) {
                member.add("annotationAuth", WhiteboardRoutes.auth(room.appKey));
            }
        }
        return entered;
    }

    /** The server addresses an app key gets: every part points back at this server. */
    private Object serverConfig(HttpExchange ex) {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        JsonObject roomkit = new JsonObject();
        roomkit.addProperty("roomServer", base + "/");
        JsonObject im = new JsonObject();
        im.addProperty("lbs", base);
        im.addProperty("link", base);
        JsonObject config = new JsonObject();
        config.add("roomkit", roomkit);
        config.add("im", im);
        JsonObject whiteboard = new JsonObject();
        whiteboard.addProperty("webServer", base + WhiteboardRoutes.PAGE);
        config.add("whiteboard", whiteboard);
        return config;
    }

    private Object[] login(String appKey, String user, String token, String authType) {
        if (isEmpty(user) || isEmpty(token)) {
            return new Object[] {CODE_BAD_REQUEST, "user and token are required", null};
        }
        String imToken = accounts().tokenOf(user);
        if (imToken == null || !imToken.equals(token)) {
            return new Object[] {CODE_INCORRECT_TOKEN, "incorrect user or token", null};
        }
        Map<String, String> info = new LinkedHashMap<>();
        info.put("userUuid", user);
        info.put("userToken", token);
        info.put("imToken", imToken);
        info.put("imKey", appKey);
        info.put("rtcKey", appKey);
        return ok(info);
    }

    private Object[] checkToken(String appKey, String user, String token) {
        String imToken = isEmpty(user) ? null : accounts().tokenOf(user);
        if (imToken == null || !imToken.equals(token)) {
            return new Object[] {CODE_INCORRECT_TOKEN, "incorrect user or token", null};
        }
        return ok(null);
    }

    /** The account store that the IM part keeps. */
    private ImRoutes accounts() {
        return ImRoutes.of(server);
    }

    private static Object[] ok(Object data) {
        return new Object[] {0, "success", data};
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void reply(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("requestId", UUID.randomUUID().toString());
        result.put("msg", msg);
        result.put("ts", System.currentTimeMillis());
        result.put("data", data);
        StandInServer.sendJson(exchange, 200, GSON.toJson(result));
    }
}
