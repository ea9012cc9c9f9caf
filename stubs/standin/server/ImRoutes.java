// Stand-in for the IM server: accounts and sign-in (with kick-out), chat rooms (members, roles, tags, messages,
// history, chat bans and recalls), P2P messages, custom notifications, pass-through, and file upload, pushed to clients by long-poll.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;

public final class ImRoutes implements StandInServer.Routes {
    // the codes the IM client stand-in reports (its StatusCode values)
    static final int OK = 200;
    static final int WRONG_TOKEN = 401;
    static final int NOT_SIGNED_IN = 440;
    static final int FORBIDDEN = 403;
    static final int NOT_FOUND = 404;
    static final int BAD_REQUEST = 414;
    /** A chat-room member's message while he is banned from chatting there. */
    static final int CHAT_BANNED = 423;

    private static final Map<StandInServer, ImRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());
    private static final long DEFAULT_WAIT_MS = 25000;

    private final Gson gson = new Gson();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, List<JsonObject>> p2p = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    // per account: ids of P2P messages it deleted; "account|peer" -> time its history was cleared, unread count,
    // time up to which it read the peer's messages
    private final Map<String, Set<String>> hidden = new HashMap<>();
    private final Map<String, Long> clearedAt = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Map<String, Long> readUpTo = new HashMap<>();
    private long lastTime;
    private StandInServer server;
    private ChatroomPresence presence;
    /** What the lock-holding routes leave to run once the lock is released (calls into the other parts). */
    private final List<Runnable> afterLock = new ArrayList<>();

    /** Told when an account comes into a chat room (its first session) or leaves it (its last one). */
    public interface ChatroomPresence {
        void changed(String roomId, String account, boolean in);
    }

    /** The IM part of a running server, for the other parts (accounts, roles, pass-through). */
    public static ImRoutes of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    @Override
    public void register(StandInServer server) {
        this.server = server;
        BY_SERVER.put(server, this);
        server.route("/im/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, error(BAD_REQUEST, String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
    }

    // ---- calls for the other parts of the server ----

    /** Creates the IM account or changes its token. */
    public synchronized void registerAccount(String account, String token) {
        tokens.put(account, token);
    }

    /** The account's token, or null when there is no such account. */
    public synchronized String tokenOf(String account) {
        return tokens.get(account);
    }

    /** Sends a pass-through notification to every signed-in client of the account. */
    public synchronized void passthrough(String from, String to, String body) {
        JsonObject event = event("passthrough");
        event.addProperty("fromAccid", from);
        event.addProperty("body", body);
        event.addProperty("time", now());
        deliverToAccount(to, event, null);
    }

    /** A P2P custom message (type 2) from one account to another, sent by another part of the server. */
    public synchronized void sendCustom(String from, String to, String attachment) {
        JsonObject message = new JsonObject();
        message.addProperty("messageClientId", UUID.randomUUID().toString());
        message.addProperty("messageType", 2);
        message.addProperty("attachment", attachment);
        message.addProperty("senderId", from);
        message.addProperty("receiverId", to);
        message.addProperty("createTime", now());
        message.addProperty("messageServerId", UUID.randomUUID().toString());
        p2p.computeIfAbsent(pair(from, to), k -> new ArrayList<>()).add(message);
        JsonObject event = event("message");
        event.add("message", message);
        deliverToAccount(to, event, null);
        unread.merge(to + "|" + from, 1, Integer::sum);
        pushConversation(to, from);
    }

    public synchronized void onChatroomPresence(ChatroomPresence listener) {
        presence = listener;
    }

    /** Bans the account from chatting in the room until the given time (Long.MAX_VALUE: until lifted; 0 lifts it). */
    public synchronized void setChatBanned(String roomId, String account, long until) {
        Room room = rooms.computeIfAbsent(roomId, Room::new);
        if (until > 0) {
            room.chatBanned.put(account, until);
        } else {
            room.chatBanned.remove(account);
        }
    }

    /**
     * Recalls a message of the room (by id and send time): it leaves the history and every member is told. The
     * operator recalls his own message, or any when {@code anyone}; answers OK, NOT_FOUND or FORBIDDEN.
     */
    public synchronized int recall(String roomId, String msgId, long time, String operator, boolean anyone) {
        Room room = rooms.get(roomId);
        JsonObject message = room == null ? null : room.history.stream().filter(m -> msgId.equals(str(m, "uuid"))
                && m.get("time").getAsLong() == time).findFirst().orElse(null);
        if (message == null) {
            return NOT_FOUND;
        }
        String sender = str(message, "fromAccount");
        if (!operator.equals(sender) && !anyone) {
            return FORBIDDEN;
        }
        room.history.remove(message);
        Member by = room.members.getOrDefault(operator, new Member(operator, now()));
        JsonObject recall = notification(room, by, "ChatRoomRecall", sender, str(message, "fromNick"));
        JsonObject attach = gson.fromJson(str(recall, "attachStr"), JsonObject.class);
        attach.addProperty("msgUuid", msgId);
        recall.addProperty("attachStr", attach.toString());
        recall.remove("notifyTargetTags");
        deliverToRoom(room, recall, null);
        return OK;
    }

    /** The room's kept messages, oldest first. */
    public synchronized List<JsonObject> history(String roomId) {
        Room room = rooms.get(roomId);
        List<JsonObject> list = new ArrayList<>();
        if (room != null) {
            room.history.forEach(m -> list.add(m.deepCopy()));
        }
        return list;
    }

    /** Gives a chat-room member a role (a MemberType name: CREATOR, ADMIN, NORMAL, GUEST, ...). */
    public synchronized void setMemberType(String roomId, String account, String memberType) {
        Room room = rooms.computeIfAbsent(roomId, Room::new);
        Member member = room.members.computeIfAbsent(account, a -> new Member(a, now()));
        member.type = memberType;
        member.updateTime = now();
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/im/files/") && "GET".equals(exchange.getRequestMethod())) {
            byte[] data;
            synchronized (this) {
                data = files.get(path.substring("/im/files/".length()));
            }
            exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            if (data != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
            }
            return;
        }
        byte[] raw = readAll(exchange.getRequestBody());
        if (path.equals("/im/upload")) {
            reply(exchange, upload(exchange, raw));
            return;
        }
        JsonObject body;
        try {
            body = raw.length == 0 ? new JsonObject() : gson.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class);
        } catch (JsonParseException e) {
            reply(exchange, error(BAD_REQUEST, "body is not JSON"));
            return;
        }
        if (path.equals("/im/poll")) {
            reply(exchange, poll(body, exchange.getHttpContext().getServer()));
            return;
        }
        JsonObject answer;
        List<Runnable> later;
        synchronized (this) {
            answer = route(path, body);
            later = new ArrayList<>(afterLock);
            afterLock.clear();
        }
        later.forEach(Runnable::run);
        reply(exchange, answer);
    }

    private JsonObject route(String path, JsonObject body) {
        switch (path) {
            case "/im/account":
                registerAccount(str(body, "account"), str(body, "token"));
                return ok();
            case "/im/login":
                return login(body);
            case "/im/passthrough":
                passthrough(str(body, "from"), str(body, "to"), str(body, "body"));
                return ok();
            default:
                break;
        }
        Session session = sessions.get(str(body, "session"));
        if (session == null || session.kicked) {
            return error(NOT_SIGNED_IN, "not signed in");
        }
        switch (path) {
            case "/im/logout":
                close(session);
                sessions.remove(session.id);
                return ok();
            case "/im/chatroom/enter":
                return enter(session, body);
            case "/im/chatroom/exit":
                return exit(session, str(body, "roomId"));
            case "/im/chatroom/send":
                return sendToRoom(session, body.getAsJsonObject("message"));
            case "/im/chatroom/history":
                return roomHistory(session, body);
            case "/im/chatroom/members":
                return members(body);
            case "/im/chatroom/tags":
                return updateSelf(session, body, true);
            case "/im/chatroom/self":
                return updateSelf(session, body, false);
            case "/im/notify":
                return notify(session, body);
            case "/im/msg/send":
                return sendP2P(session, body);
            case "/im/msg/list":
                return p2pHistory(session, body);
            case "/im/msg/byIds":
                return p2pByIds(session, body);
            case "/im/msg/delete":
                hidden.computeIfAbsent(session.account, k -> new HashSet<>()).addAll(strings(body.get("ids")));
                return ok();
            case "/im/msg/clear":
                return clearP2P(session, body);
            case "/im/msg/revoke":
                return revokeP2P(session, body);
            case "/im/msg/receipt":
                return receipt(session, body);
            case "/im/msg/search":
                return searchP2P(session, body);
            case "/im/conv/unread":
                return unread(session, body);
            case "/im/conv/clearUnread":
                for (String peer : strings(body.get("peers"))) {
                    unread.remove(session.account + "|" + peer);
                    pushConversation(session.account, peer);
                }
                return ok();
            default:
                return error(NOT_FOUND, "no route " + path);
        }
    }

    // ---- sign-in ----

    private JsonObject login(JsonObject body) {
        String account = str(body, "account");
        String token = tokens.get(account);
        if (account == null || token == null || !token.equals(str(body, "token"))) {
            return error(WRONG_TOKEN, "wrong account or token");
        }
        String clientType = str(body, "clientType");
        for (Session other : new ArrayList<>(sessions.values())) {
            if (other.account.equals(account) && !other.kicked && String.valueOf(clientType).equals(other.clientType)) {
                close(other);
                other.kicked = true;
                JsonObject kicked = event("kicked");
                kicked.addProperty("clientType", clientType);
                other.push(kicked);
            }
        }
        Session session = new Session(UUID.randomUUID().toString(), account, clientType);
        sessions.put(session.id, session);
        JsonObject answer = ok();
        answer.addProperty("session", session.id);
        return answer;
    }

    /**
     * The clients that polled through a listener that is gone are offline: their waiting polls end, and what is pushed
     * to them is lost until they poll again (online-only delivery).
     */
    void unreachable(HttpServer gone) {
        List<Session> all;
        synchronized (this) {
            all = new ArrayList<>(sessions.values());
        }
        all.forEach(session -> session.unreachable(gone));
    }

    /** Takes the session out of its rooms. */
    private void close(Session session) {
        for (String roomId : new ArrayList<>(session.rooms)) {
            exit(session, roomId);
        }
    }

    private JsonObject poll(JsonObject body, HttpServer via) {
        Session session;
        synchronized (this) {
            session = sessions.get(str(body, "session"));
        }
        if (session == null) {
            return error(NOT_SIGNED_IN, "not signed in");
        }
        session.reachedBy(via);
        long wait = body.has("wait") ? body.get("wait").getAsLong() : DEFAULT_WAIT_MS;
        JsonArray events = session.take(wait);
        if (session.kicked) {
            synchronized (this) {
                sessions.remove(session.id);
            }
        }
        JsonObject answer = ok();
        answer.add("events", events);
        return answer;
    }

    // ---- chat rooms ----

    private JsonObject enter(Session session, JsonObject body) {
        String roomId = str(body, "roomId");
        if (roomId == null || roomId.isEmpty()) {
            return error(BAD_REQUEST, "no roomId");
        }
        Room room = rooms.computeIfAbsent(roomId, Room::new);
        Member member = room.members.get(session.account);
        if (member == null) {
            member = new Member(session.account, now());
            member.type = room.members.isEmpty() ? "CREATOR" : "GUEST";
            room.members.put(session.account, member);
        }
        boolean wasOnline = !member.sessions.isEmpty();
        member.sessions.add(session.id);
        session.rooms.add(roomId);
        if (!wasOnline) {
            member.enterTime = now();
        }
        if (body.has("nick") && !body.get("nick").isJsonNull()) {
            member.nick = str(body, "nick");
        }
        if (body.has("avatar") && !body.get("avatar").isJsonNull()) {
            member.avatar = str(body, "avatar");
        }
        member.tags = str(body, "tags");
        member.notifyTargetTags = str(body, "notifyTargetTags");
        if (!wasOnline) {
            roomNotification(room, member, "ChatRoomMemberIn", session);
            present(roomId, member.account, true);
        }
        JsonObject answer = ok();
        answer.add("member", member.toJson(roomId));
        return answer;
    }

    private JsonObject exit(Session session, String roomId) {
        Room room = rooms.get(roomId);
        session.rooms.remove(roomId);
        Member member = room == null ? null : room.members.get(session.account);
        if (member == null || !member.sessions.remove(session.id)) {
            return error(NOT_FOUND, "not in room " + roomId);
        }
        if (member.sessions.isEmpty()) {
            roomNotification(room, member, "ChatRoomMemberExit", session);
            present(roomId, member.account, false);
            if ("GUEST".equals(member.type) || "ANONYMOUS".equals(member.type)) {
                room.members.remove(member.account);
            }
        }
        return ok();
    }

    private void present(String roomId, String account, boolean in) {
        ChatroomPresence listener = presence;
        if (listener != null) {
            afterLock.add(() -> listener.changed(roomId, account, in));
        }
    }

    private void roomNotification(Room room, Member member, String type, Session except) {
        JsonObject message = notification(room, member, type, member.account, member.nick);
        store(room, message, member);
        deliverToRoom(room, message, except);
    }

    /** A notification message of the room: the member did something to the target. */
    private JsonObject notification(Room room, Member member, String type, String target, String targetNick) {
        JsonObject attach = new JsonObject();
        attach.addProperty("type", type);
        attach.addProperty("operator", member.account);
        attach.addProperty("operatorNick", member.nick);
        attach.add("targets", gson.toJsonTree(Collections.singletonList(target)));
        attach.add("targetNicks", gson.toJsonTree(Collections.singletonList(targetNick)));
        JsonObject message = new JsonObject();
        message.addProperty("uuid", UUID.randomUUID().toString());
        message.addProperty("sessionId", room.id);
        message.addProperty("msgType", 5);
        message.addProperty("attachStr", attach.toString());
        message.addProperty("fromAccount", member.account);
        message.addProperty("fromNick", member.nick);
        message.addProperty("fromAvatar", member.avatar);
        message.addProperty("time", now());
        message.addProperty("notifyTargetTags", member.notifyTargetTags);
        return message;
    }

    private JsonObject sendToRoom(Session session, JsonObject message) {
        Room room = message == null ? null : rooms.get(str(message, "sessionId"));
        Member sender = room == null ? null : room.members.get(session.account);
        if (sender == null || !sender.sessions.contains(session.id)) {
            return error(FORBIDDEN, "not in the chat room");
        }
        if (room.chatBanned.getOrDefault(session.account, 0L) > System.currentTimeMillis()) {
            return error(CHAT_BANNED, "banned from chatting in this room");
        }
        message.addProperty("fromAccount", session.account);
        message.addProperty("fromNick", sender.nick);
        message.addProperty("fromAvatar", sender.avatar);
        message.addProperty("time", now());
        store(room, message, sender);
        deliverToRoom(room, message, session);
        JsonObject answer = ok();
        answer.add("message", message);
        return answer;
    }

    /** Keeps the message in the room's history with the sender's tags at sending time. */
    private void store(Room room, JsonObject message, Member sender) {
        JsonObject stored = message.deepCopy();
        stored.add("senderTags", gson.toJsonTree(tagSet(sender.tags)));
        room.history.add(stored);
    }

    private void deliverToRoom(Room room, JsonObject message, Session except) {
        List<String> toAccounts = strings(message.get("toAccounts"));
        String notifyTags = str(message, "notifyTargetTags");
        JsonObject event = event("chatroomMessage");
        event.add("message", message);
        for (Member member : room.members.values()) {
            if (!toAccounts.isEmpty() && !toAccounts.contains(member.account)) {
                continue;
            }
            if (notifyTags != null && !notifyTags.trim().isEmpty() && !matches(notifyTags, tagSet(member.tags))) {
                continue;
            }
            for (String sid : member.sessions) {
                Session target = sessions.get(sid);
                if (target != null && target != except) {
                    target.push(event);
                }
            }
        }
    }

    private JsonObject roomHistory(Session session, JsonObject body) {
        Room room = rooms.get(str(body, "roomId"));
        if (room == null) {
            return error(NOT_FOUND, "no chat room " + str(body, "roomId"));
        }
        long from = body.has("fromTime") ? body.get("fromTime").getAsLong() : 0;
        long to = body.has("toTime") ? body.get("toTime").getAsLong() : 0;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 100;
        boolean newestFirst = body.has("newestFirst") && body.get("newestFirst").getAsBoolean();
        Set<Integer> types = new HashSet<>();
        if (body.has("types")) {
            for (JsonElement type : body.getAsJsonArray("types")) {
                types.add(type.getAsInt());
            }
        }
        Set<String> tags = new HashSet<>(strings(body.get("tags")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : room.history) {
            long time = message.get("time").getAsLong();
            List<String> toAccounts = strings(message.get("toAccounts"));
            if ((from > 0 && time <= from) || (to > 0 && time >= to)
                    || (!types.isEmpty() && !types.contains(message.get("msgType").getAsInt()))
                    || (!tags.isEmpty() && Collections.disjoint(tags, strings(message.get("senderTags"))))
                    || (!toAccounts.isEmpty() && !toAccounts.contains(session.account)
                            && !session.account.equals(str(message, "fromAccount")))) {
                continue;
            }
            JsonObject copy = message.deepCopy();
            copy.remove("senderTags");
            found.add(copy);
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(m -> m.get("time").getAsLong());
        found.sort(newestFirst ? byTime.reversed() : byTime);
        JsonObject answer = ok();
        answer.add("messages", gson.toJsonTree(found.subList(0, Math.min(limit, found.size()))));
        return answer;
    }

    private JsonObject members(JsonObject body) {
        String roomId = str(body, "roomId");
        Room room = rooms.get(roomId);
        if (room == null) {
            return error(NOT_FOUND, "no chat room " + roomId);
        }
        List<Member> found = new ArrayList<>();
        if (body.has("accounts")) {
            for (String account : strings(body.get("accounts"))) {
                Member member = room.members.get(account);
                if (member != null) {
                    found.add(member);
                }
            }
        } else {
            String type = str(body, "type");
            long time = body.has("time") ? body.get("time").getAsLong() : 0;
            boolean guests = type != null && type.startsWith("GUEST");
            boolean ascending = "GUEST_ASC".equals(type);
            Predicate<Member> kind = guests
                    ? m -> !m.sessions.isEmpty() && ("GUEST".equals(m.type) || "ANONYMOUS".equals(m.type))
                    : m -> ("CREATOR".equals(m.type) || "ADMIN".equals(m.type) || "NORMAL".equals(m.type))
                            && (!"ONLINE_NORMAL".equals(type) || !m.sessions.isEmpty());
            for (Member member : room.members.values()) {
                long key = guests ? member.enterTime : member.updateTime;
                if (kind.test(member) && (time <= 0 || (ascending ? key > time : key < time))) {
                    found.add(member);
                }
            }
            Comparator<Member> order = Comparator.comparingLong(m -> guests ? m.enterTime : m.updateTime);
            found.sort(ascending ? order : order.reversed());
            int limit = body.has("limit") ? body.get("limit").getAsInt() : 100;
            found = found.subList(0, Math.min(limit, found.size()));
        }
        JsonArray list = new JsonArray();
        for (Member member : found) {
            list.add(member.toJson(roomId));
        }
        JsonObject answer = ok();
        answer.add("members", list);
        return answer;
    }

    private JsonObject updateSelf(Session session, JsonObject body, boolean tags) {
        Room room = rooms.get(str(body, "roomId"));
        Member member = room == null ? null : room.members.get(session.account);
        if (member == null || !member.sessions.contains(session.id)) {
            return error(FORBIDDEN, "not in the chat room");
        }
        if (tags) {
            member.tags = str(body, "tags");
            if (body.has("notifyTargetTags") && !body.get("notifyTargetTags").isJsonNull()) {
                member.notifyTargetTags = str(body, "notifyTargetTags");
            }
        } else {
            if (body.has("nick") && !body.get("nick").isJsonNull()) {
                member.nick = str(body, "nick");
            }
            if (body.has("avatar") && !body.get("avatar").isJsonNull()) {
                member.avatar = str(body, "avatar");
            }
        }
        member.updateTime = now();
        return ok();
    }

    // ---- messages and notifications to accounts ----

    private JsonObject notify(Session session, JsonObject body) {
        JsonObject event = event("customNotification");
        event.addProperty("from", session.account);
        event.addProperty("content", str(body, "content"));
        event.addProperty("time", now());
        String roomId = str(body, "roomId");
        if (roomId != null) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return error(NOT_FOUND, "no chat room " + roomId);
            }
            event.addProperty("roomId", roomId);
            for (Member member : room.members.values()) {
                for (String sid : member.sessions) {
                    if (!sid.equals(session.id)) {
                        sessions.get(sid).push(event);
                    }
                }
            }
            return ok();
        }
        String to = str(body, "to");
        if (!tokens.containsKey(to)) {
            return error(NOT_FOUND, "no account " + to);
        }
        event.addProperty("to", to);
        deliverToAccount(to, event, null);
        return ok();
    }

    private JsonObject sendP2P(Session session, JsonObject body) {
        String to = str(body, "to");
        if (!tokens.containsKey(to)) {
            return error(NOT_FOUND, "no account " + to);
        }
        JsonObject message = body.has("message") ? body.getAsJsonObject("message") : new JsonObject();
        message.addProperty("senderId", session.account);
        message.addProperty("receiverId", to);
        message.addProperty("createTime", now());
        message.addProperty("messageServerId", UUID.randomUUID().toString());
        p2p.computeIfAbsent(pair(session.account, to), k -> new ArrayList<>()).add(message);
        JsonObject event = event("message");
        event.add("message", message);
        deliverToAccount(to, event, null);
        deliverToAccount(session.account, event, session);
        if (!to.equals(session.account)) {
            unread.merge(to + "|" + session.account, 1, Integer::sum);
        }
        pushConversation(to, session.account);
        pushConversation(session.account, to);
        JsonObject answer = ok();
        answer.add("message", message);
        return answer;
    }

    private JsonObject p2pHistory(Session session, JsonObject body) {
        List<JsonObject> all = p2p.getOrDefault(pair(session.account, str(body, "peer")), Collections.emptyList());
        long begin = body.has("beginTime") ? body.get("beginTime").getAsLong() : 0;
        long end = body.has("endTime") ? body.get("endTime").getAsLong() : 0;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 100;
        boolean newestFirst = !body.has("newestFirst") || body.get("newestFirst").getAsBoolean();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : visible(session.account, str(body, "peer"), all)) {
            long time = message.get("createTime").getAsLong();
            if ((begin <= 0 || time >= begin) && (end <= 0 || time <= end)) {
                found.add(message);
            }
        }
        if (newestFirst) {
            Collections.reverse(found);
        }
        JsonObject answer = ok();
        answer.add("messages", gson.toJsonTree(found.subList(0, Math.min(limit, found.size()))));
        return answer;
    }

    /** The messages of a P2P history that the account neither deleted nor cleared. */
    private List<JsonObject> visible(String account, String peer, List<JsonObject> all) {
        Set<String> gone = hidden.getOrDefault(account, Collections.emptySet());
        long cleared = clearedAt.getOrDefault(account + "|" + peer, 0L);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : all) {
            if (!gone.contains(str(message, "messageClientId")) && message.get("createTime").getAsLong() > cleared) {
                list.add(message);
            }
        }
        return list;
    }

    private List<JsonObject> visibleToAccount(String account) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> entry : p2p.entrySet()) {
            String[] parts = entry.getKey().split("\\|", 2);
            if (parts[0].equals(account) || parts[1].equals(account)) {
                list.addAll(visible(account, parts[0].equals(account) ? parts[1] : parts[0], entry.getValue()));
            }
        }
        return list;
    }

    private JsonObject p2pByIds(Session session, JsonObject body) {
        List<String> ids = strings(body.get("ids"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : visibleToAccount(session.account)) {
            if (ids.contains(str(message, "messageClientId"))) {
                found.add(message);
            }
        }
        JsonObject answer = ok();
        answer.add("messages", gson.toJsonTree(found));
        return answer;
    }

    private JsonObject searchP2P(Session session, JsonObject body) {
        String keyword = str(body, "keyword");
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 100;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : visibleToAccount(session.account)) {
            String text = str(message, "text");
            if (keyword != null && text != null && text.contains(keyword)) {
                found.add(message);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject m) -> m.get("createTime").getAsLong()).reversed());
        JsonObject answer = ok();
        answer.add("messages", gson.toJsonTree(found.subList(0, Math.min(limit, found.size()))));
        return answer;
    }

    private JsonObject clearP2P(Session session, JsonObject body) {
        String peer = str(body, "peer");
        long time = now();
        clearedAt.put(session.account + "|" + peer, time);
        unread.remove(session.account + "|" + peer);
        JsonObject answer = ok();
        answer.addProperty("deleteTime", time);
        return answer;
    }

    private JsonObject revokeP2P(Session session, JsonObject body) {
        String id = str(body, "id");
        for (List<JsonObject> list : p2p.values()) {
            for (JsonObject message : list) {
                if (id != null && id.equals(str(message, "messageClientId"))) {
                    if (!session.account.equals(str(message, "senderId"))) {
                        return error(FORBIDDEN, "only the sender revokes a message");
                    }
                    list.remove(message);
                    JsonObject event = event("revoke");
                    event.add("message", message);
                    event.addProperty("by", session.account);
                    event.addProperty("serverExtension", str(body, "serverExtension"));
                    event.addProperty("postscript", str(body, "postscript"));
                    deliverToAccount(str(message, "receiverId"), event, null);
                    deliverToAccount(session.account, event, null);
                    return ok();
                }
            }
        }
        return error(NOT_FOUND, "no message " + id);
    }

    /** With "time", the account has read the peer's messages up to then; answers when the peer read the account's. */
    private JsonObject receipt(Session session, JsonObject body) {
        String peer = str(body, "peer");
        if (body.has("time")) {
            long time = body.get("time").getAsLong();
            readUpTo.merge(session.account + "|" + peer, time, Math::max);
            JsonObject event = event("p2pReceipt");
            event.addProperty("reader", session.account);
            event.addProperty("time", time);
            deliverToAccount(peer, event, null);
        }
        JsonObject answer = ok();
        answer.addProperty("time", readUpTo.getOrDefault(peer + "|" + session.account, 0L));
        return answer;
    }

    private JsonObject unread(Session session, JsonObject body) {
        int count = 0;
        for (String peer : strings(body.get("peers"))) {
            count += unread.getOrDefault(session.account + "|" + peer, 0);
        }
        JsonObject answer = ok();
        answer.addProperty("count", count);
        return answer;
    }

    /** Tells the account's clients the state of its conversation with the peer: unread count and last message. */
    private void pushConversation(String account, String peer) {
        JsonObject event = event("conversation");
        event.addProperty("peer", peer);
        event.addProperty("unread", unread.getOrDefault(account + "|" + peer, 0));
        List<JsonObject> shown = visible(account, peer, p2p.getOrDefault(pair(account, peer), Collections.emptyList()));
        if (!shown.isEmpty()) {
            event.add("lastMessage", shown.get(shown.size() - 1));
        }
        deliverToAccount(account, event, null);
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private void deliverToAccount(String account, JsonObject event, Session except) {
        for (Session session : sessions.values()) {
            if (session.account.equals(account) && !session.kicked && session != except) {
                session.push(event);
            }
        }
    }

    // ---- files ----

    private synchronized JsonObject upload(HttpExchange exchange, byte[] data) {
        String query = exchange.getRequestURI().getRawQuery();
        String name = "file";
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.startsWith("name=")) {
                    name = URLDecoder.decode(part.substring(5), StandardCharsets.UTF_8);
                }
            }
        }
        String id = UUID.randomUUID() + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, data);
        JsonObject answer = ok();
        answer.addProperty("url", server.baseUrl() + "/im/files/" + id);
        answer.addProperty("size", data.length);
        return answer;
    }

    // ---- helpers ----

    private synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    private static JsonObject event(String type) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        return event;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", OK);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static List<String> strings(JsonElement value) {
        List<String> list = new ArrayList<>();
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                list.add(element.getAsString());
            }
        }
        return list;
    }

    /** Member tags are a JSON array of strings. */
    private Set<String> tagSet(String tags) {
        if (tags == null || tags.trim().isEmpty()) {
            return Collections.emptySet();
        }
        try {
            return new HashSet<>(strings(gson.fromJson(tags, JsonElement.class)));
        } catch (JsonParseException e) {
            return Collections.emptySet();
        }
    }

    /** A tag expression: terms {"tag": "x"} joined by "and" / "or" ("and" binds tighter). */
    private boolean matches(String expression, Set<String> tags) {
        for (String alternative : expression.split("\\s+or\\s+")) {
            boolean all = true;
            for (String term : alternative.split("\\s+and\\s+")) {
                String json = term.trim().replaceAll("^\\(+|\\)+$", "");
                try {
                    JsonObject condition = gson.fromJson(json, JsonObject.class);
                    all &= condition != null && tags.contains(str(condition, "tag"));
                } catch (JsonParseException e) {
                    all = false;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private void reply(HttpExchange exchange, JsonObject answer) throws IOException {
        StandInServer.sendJson(exchange, 200, answer.toString());
    }

    private static final class Session {
        final String id;
        final String account;
        final String clientType;
        final Set<String> rooms = new HashSet<>();
        final ArrayDeque<JsonObject> queue = new ArrayDeque<>();
        volatile boolean kicked;
        /** The listener that the client polls through, and whether the client has lost it. */
        private HttpServer via;
        private boolean offline;

        Session(String id, String account, String clientType) {
            this.id = id;
            this.account = account;
            this.clientType = clientType;
        }

        synchronized void push(JsonObject event) {
            if (!offline) {
                queue.add(event);
                notifyAll();
            }
        }

        synchronized void reachedBy(HttpServer listener) {
            via = listener;
            offline = false;
        }

        synchronized void unreachable(HttpServer gone) {
            if (via == gone) {
                offline = true;
                queue.clear();
                notifyAll();
            }
        }

        synchronized JsonArray take(long waitMs) {
            long deadline = System.currentTimeMillis() + waitMs;
            long left;
            while (queue.isEmpty() && !kicked && !offline && (left = deadline - System.currentTimeMillis()) > 0) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            JsonArray events = new JsonArray();
            while (!queue.isEmpty()) {
                events.add(queue.poll());
            }
            return events;
        }
    }

    private static final class Room {
        final String id;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<JsonObject> history = new ArrayList<>();
        /** Accounts banned from chatting, with the time the ban ends. */
        final Map<String, Long> chatBanned = new HashMap<>();

        Room(String id) {
            this.id = id;
        }
    }

    private static final class Member {
        final String account;
        final Set<String> sessions = new HashSet<>();
        String nick;
        String avatar;
        String type;
        String tags;
        String notifyTargetTags;
        long enterTime;
        long updateTime;

        Member(String account, long time) {
            this.account = account;
            this.enterTime = time;
            this.updateTime = time;
        }

        JsonObject toJson(String roomId) {
            JsonObject json = new JsonObject();
            json.addProperty("roomId", roomId);
            json.addProperty("account", account);
            json.addProperty("nick", nick);
            json.addProperty("avatar", avatar);
            json.addProperty("memberType", type);
            json.addProperty("enterTime", enterTime);
            json.addProperty("updateTime", updateTime);
            json.addProperty("chatBanned", false);
            json.addProperty("online", !sessions.isEmpty());
            json.addProperty("tags", tags);
            return json;
        }
    }
}
