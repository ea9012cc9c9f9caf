// Stand-in for the app's account server route that signs in (and first registers) the account of a login-SDK token.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /ne-meeting-account/loginAutoRegisterByURSToken {"ursAppId","ursToken"}: a token the sign-in service gave
 * for that appId answers {"code":0,"ret":{account}}, registering the account on its first sign-in
 * (autoRegistered true); anything else is 401.
 */
public final class AccountRoutes implements StandInServer.Routes {
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.route("/ne-meeting-account/loginAutoRegisterByURSToken", this::login);
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"code\":400,\"msg\":\"body is not JSON\"}");
            return;
        }
        LoginRoutes urs = LoginRoutes.of(server);
        String user = urs == null ? null : urs.userOf(text(body, "ursAppId"), text(body, "ursToken"));
        if (user == null) {
            send(exchange, 401, "{\"code\":401,\"msg\":\"urs token invalid\"}");
            return;
        }
        boolean created = !accounts.containsKey(user);
        JsonObject account = accounts.computeIfAbsent(user, u -> {
            JsonObject a = new JsonObject();
            a.addProperty("accountId", "acc-" + (accounts.size() + 1));
            a.addProperty("nickName", u);
            a.addProperty("mobile", u.matches("\\d+") ? u : "");
            a.addProperty("appKey", "meeting-app");
            a.addProperty("imAppKey", "meeting-app");
            a.addProperty("imAccid", "im-" + (accounts.size() + 1));
            a.addProperty("imToken", UUID.randomUUID().toString());
            a.addProperty("personalMeetingId", String.valueOf(100000000 + accounts.size()));
            a.addProperty("shortId", String.valueOf(1000 + accounts.size()));
            a.addProperty("state", 1);
            a.addProperty("superAdmin", false);
            return a;
        });
        JsonObject ret = account.deepCopy();
        ret.addProperty("accountToken", UUID.randomUUID().toString().replace("-", ""));
        ret.addProperty("autoRegistered", created);
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("ret", ret);
        send(exchange, 200, out.toString());
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        StandInServer.sendJson(exchange, status, text);
    }
}
