// Stand-in for the rooms kit's REST backend: the app-config and sign-in routes under /scene/apps/{appKey}/.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RoomRoutes implements StandInServer.Routes {
    /** Answered when the user is unknown or the token does not match (the kit logs out on it). */
    static final int CODE_INCORRECT_TOKEN = 402;
    static final int CODE_NOT_FOUND = 404;
    static final int CODE_BAD_REQUEST = 400;

    private static final Gson GSON = new Gson();

    /** Per app key: the users that signed in through the rooms kit, by user id, with their token. */
    private final Map<String, Map<String, String>> signedIn = new ConcurrentHashMap<>();

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.http().createContext("/scene/apps/", this::handle);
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
        return null;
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
        signedIn.computeIfAbsent(appKey, k -> new ConcurrentHashMap<>()).put(user, token);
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
        byte[] body = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
