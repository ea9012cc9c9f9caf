// Stand-in for the whiteboard service: the web page that the whiteboard view loads (a plain page whose script answers
// the view's bridge messages) and the service routes that page calls: channel join with the auth the rooms backend
// gave, drawing, canvas colour and camera; the page's upload control (a file input) tells the app the files chosen.
// State in memory; no drawing is kept.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;

public final class WhiteboardRoutes implements StandInServer.Routes {
    /** The page's path; the rooms backend's server config names it as the whiteboard web server. */
    static final String PAGE = "/whiteboard/page.html";
    static final int CODE_AUTH_FAILED = 401;
    static final int CODE_BAD_PARAM = 400;
    static final int CODE_NOT_JOINED = 404;

    private static final String PAGE_HTML = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><title>Whiteboard</title></head><body>
            <input type="file" id="upload" accept="image/*,.pdf" onchange="chosen(this.files)" oncancel="chosen([])">
            <script>
            var session = null;
            function chosen(files) {
              whiteboardNative.send(JSON.stringify({action: 'fileChosen', param: {files: files.length ? files : 'nothing'}}));
            }
            function service(action, param) {
              var request = new XMLHttpRequest();
              request.open('POST', '/whiteboard/' + action, false);
              request.setRequestHeader('Content-Type', 'application/json');
              request.send(JSON.stringify({session: session, param: param}));
              return JSON.parse(request.responseText);
            }
            window.whiteboardReceive = function (message) {
              var answer = service(message.action, message.param);
              if (answer.code !== 0) {
                whiteboardNative.send(JSON.stringify({action: 'onError', param: {code: answer.code, msg: answer.msg}}));
                return;
              }
              if (message.action === 'joinChannel') {
                session = answer.data.session;
              }
              whiteboardNative.send(JSON.stringify({action: message.action, param: answer.data}));
            };
            whiteboardNative.send(JSON.stringify({action: 'webPageLoaded'}));
            </script>
            </body></html>
            """;

    /** Joined sessions: id to {appKey, channelName, uid, account} and what the page set. */
    private final Map<String, JsonObject> sessions = new HashMap<>();

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.route("/whiteboard/", this::handle);
    }

    /** The auth the rooms backend gives a member for a channel of the app: a nonce, the time and their checksum. */
    static JsonObject auth(String appKey) {
        String nonce = UUID.randomUUID().toString();
        long curTime = System.currentTimeMillis() / 1000;
        JsonObject auth = new JsonObject();
        auth.addProperty("nonce", nonce);
        auth.addProperty("curTime", curTime);
        auth.addProperty("checksum", checksum(appKey, nonce, String.valueOf(curTime)));
        return auth;
    }

    private static String checksum(String appKey, String nonce, String time) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1")
                    .digest((appKey + nonce + time).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(PAGE)) {
            byte[] page = PAGE_HTML.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject param = request.has("param") && request.get("param").isJsonObject()
                ? request.getAsJsonObject("param") : new JsonObject();
        String session = request.has("session") && !request.get("session").isJsonNull()
                ? request.get("session").getAsString() : null;
        JsonObject answer;
        synchronized (this) {
            answer = answer(path.substring("/whiteboard/".length()), session, param);
        }
        StandInServer.sendJson(exchange, 200, answer.toString());
    }

    private JsonObject answer(String action, String session, JsonObject param) {
        if (action.equals("joinChannel")) {
            return join(param);
        }
        JsonObject joined = session == null ? null : sessions.get(session);
        if (joined == null) {
            return error(CODE_NOT_JOINED, "not in a whiteboard channel");
        }
        JsonObject data = new JsonObject();
        switch (action) {
            case "enableDraw":
                joined.add("drawEnabled", param.get("enable"));
                data.add("enable", param.get("enable"));
                return ok(data);
            case "setCanvasBackgroundColor": {
                String color = param.has("color") ? param.get("color").getAsString() : "";
                if (!color.matches("#([0-9a-fA-F]{3}|[0-9a-fA-F]{6})|rgba?\\([0-9., ]+\\)")) {
                    return error(CODE_BAD_PARAM, "not a colour: " + color);
                }
                joined.addProperty("canvasBgColor", color);
                data.addProperty("color", color);
                return ok(data);
            }
            case "lockCameraWithContent": {
                int width = param.has("width") ? param.get("width").getAsInt() : 0;
                int height = param.has("height") ? param.get("height").getAsInt() : 0;
                if (width <= 0 || height <= 0) {
                    return error(CODE_BAD_PARAM, "content size " + width + "x" + height + " is empty");
                }
                joined.add("camera", param);
                return ok(param);
            }
            case "unlockCameraWithContent":
                joined.remove("camera");
                return ok(data);
            case "logout":
                sessions.remove(session);
                return ok(data);
            default:
                return error(CODE_BAD_PARAM, "unknown action " + action);
        }
    }

    /** Joins the channel when the account's token and the auth's checksum hold. */
    private JsonObject join(JsonObject param) {
        String account = text(param, "account");
        String token = ImRoutes.of(server).tokenOf(account == null ? "" : account);
        JsonObject auth = param.has("auth") ? param.getAsJsonObject("auth") : new JsonObject();
        if (token == null || !token.equals(text(param, "token"))) {
            return error(CODE_AUTH_FAILED, "account or token refused");
        }
        if (text(param, "channelName") == null || text(auth, "nonce") == null || !checksum(text(param, "appKey"),
                text(auth, "nonce"), text(auth, "timestamp")).equals(text(auth, "checksum"))) {
            return error(CODE_AUTH_FAILED, "whiteboard auth refused");
        }
        String id = UUID.randomUUID().toString();
        JsonObject joined = new JsonObject();
        joined.addProperty("appKey", text(param, "appKey"));
        joined.addProperty("channelName", text(param, "channelName"));
        joined.add("uid", param.get("uid"));
        joined.addProperty("account", account);
        joined.add("canvasBgColor", param.get("canvasBgColor"));
        sessions.put(id, joined);
        JsonObject data = joined.deepCopy();
        data.addProperty("session", id);
        data.addProperty("members", sessions.values().stream()
                .filter(s -> s.get("channelName").getAsString().equals(text(param, "channelName"))).count());
        return ok(data);
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }
}
