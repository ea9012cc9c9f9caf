// Stand-in for the login SDK's sign-in service: SDK init, app config, password/SMS sign-in and sign-up, token sign-ins.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * GET /sdk/index-cdn.html: the web login page. Routes under /urs (POST, JSON body; answers {"result":200|201,"msg","data":"<JSON text>","enc":false},
 * errors with another result): /urs/sdk/init (a new appId), /urs/sdk/appConfig, /urs/account (test harness:
 * {"username","password"} creates an account), /urs/mobile/exist, /urs/sms/send (keeps a 6-digit code; GET
 * /urs/sms?mobile=m gives it back to the harness), /urs/login/password, /urs/login/sms, /urs/register/sms,
 * /urs/register/password, and the token sign-ins (/urs/login/share takes a token this service gave; up-SMS,
 * one-click, OAuth and mail activation tokens are ones it never gave, so they are refused). Each sign-in gives a new
 * token for the account. /urs/errortrace is the SDK's error-trace log intake: POST keeps each uploaded batch, GET gives them back.
 */
public final class LoginRoutes implements StandInServer.Routes {
    private static final Map<StandInServer, LoginRoutes> BY_SERVER = new WeakHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Set<String> appIds = ConcurrentHashMap.newKeySet();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final JsonArray logs = new JsonArray();

    static synchronized LoginRoutes of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    /** The account a token signed in, if the token came from this service for an issued appId. */
    String userOf(String appId, String token) {
        return appId == null || token == null || !appIds.contains(appId) ? null : tokens.get(token);
    }

    @Override
    public void register(StandInServer server) {
        synchronized (LoginRoutes.class) {
            BY_SERVER.put(server, this);
        }
        server.route("/urs/", this::handle);
        server.route("/urs/errortrace", this::logIntake);
        server.route("/sdk/index-cdn.html", exchange -> {
            byte[] bytes = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** The web login page: each button sends a bridge command; the screen's answers come to jsonUrsRPC.onMessage. */
    private static final String PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width"><title>Sign in</title></head>
            <body>
            <input id="mobile" placeholder="mobile"> <input id="password" type="password" placeholder="password">
            <button onclick="send('mobileLogin', {mobile: v('mobile'), password: v('password')})">Sign in</button><br>
            <input id="code" placeholder="SMS code">
            <button onclick="send('sendDownSms', {mobile: v('mobile')})">Send code</button>
            <button onclick="send('downSmsLogin', {mobile: v('mobile'), code: v('code')})">Sign in with code</button><br>
            <button onclick="send('oauthLogin', {channel: 1})">QQ</button>
            <button onclick="send('oauthLogin', {channel: 13})">WeChat</button>
            <button onclick="send('oauthLogin', {channel: 3})">Weibo</button>
            <pre id="out"></pre>
            <script>
            var next = 0;
            function v(id) { return document.getElementById(id).value; }
            function send(method, data) {
              location.href = 'URSJsbridge://dispatch/' + encodeURIComponent(JSON.stringify({method: method, data: JSON.stringify(data), id: ++next}));
            }
            window.jsonUrsRPC = {onMessage: function (m) {
              document.getElementById('out').textContent = m.isSuccess ? 'ok' : JSON.stringify(m.data || 'failed');
            }};
            </script>
            </body></html>
            """;

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && path.equals("/urs/sms")) {
            String query = exchange.getRequestURI().getQuery();
            String mobile = query == null ? "" : query.replace("mobile=", "");
            String code = smsCodes.get(mobile);
            send(exchange, 200, code == null ? "{}" : "{\"code\":\"" + code + "\"}");
            return;
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            answer(exchange, 400, "body is not JSON", null);
            return;
        }
        String user = str(body, "username") != null ? str(body, "username") : str(body, "mobile");
        switch (path) {
            case "/urs/sdk/init": {
                String appId = UUID.randomUUID().toString().replace("-", "");
                appIds.add(appId);
                JsonObject data = new JsonObject();
                data.addProperty("appId", appId);
                answer(exchange, 201, "ok", data);
                return;
            }
            case "/urs/sdk/appConfig":
                answer(exchange, 201, "ok", appConfig());
                return;
            case "/urs/account":
                if (user == null || str(body, "password") == null) {
                    answer(exchange, 400, "username and password needed", null);
                } else {
                    passwords.put(user, str(body, "password"));
                    answer(exchange, 201, "ok", null);
                }
                return;
            case "/urs/mobile/exist": {
                JsonObject data = new JsonObject();
                data.addProperty("exist", user != null && passwords.containsKey(user));
                answer(exchange, 201, "ok", data);
                return;
            }
            case "/urs/sms/send": {
                if (user == null || !user.matches("\\d{5,}")) {
                    answer(exchange, 412, "mobile number needed", null);
                    return;
                }
                // The code is kept in memory and handed back by GET /urs/sms; unlike a real SMS
                // sign-in service, no text message goes to the number.
                smsCodes.put(user, String.format("%06d", random.nextInt(1000000)));
                JsonObject data = new JsonObject();
                data.addProperty("result", true);
                data.addProperty("needUpMessage", false);
                answer(exchange, 201, "ok", data);
                return;
            }
            case "/urs/login/password":
                if (user == null || !passwords.containsKey(user)) {
                    answer(exchange, 460, "account does not exist", null);
                } else if (!passwords.get(user).equals(str(body, "password"))) {
                    answer(exchange, 420, "wrong password", null);
                } else {
                    signedIn(exchange, user);
                }
                return;
            case "/urs/login/sms":
            case "/urs/register/sms": {
                String code = user == null ? null : smsCodes.get(user);
                if (code == null || !code.equals(str(body, "code"))) {
                    answer(exchange, 413, "wrong sms code", null);
                    return;
                }
                boolean register = path.equals("/urs/register/sms");
                if (!register && !passwords.containsKey(user)) {
                    answer(exchange, 460, "account does not exist", null);
                    return;
                }
                if (register && passwords.containsKey(user)) {
                    answer(exchange, 409, "account exists", null);
                    return;
                }
                smsCodes.remove(user);
                passwords.putIfAbsent(user, "");
                signedIn(exchange, user);
                return;
            }
            case "/urs/register/password": {
                String owner = tokens.get(String.valueOf(str(body, "token")));
                if (owner == null || str(body, "password") == null) {
                    answer(exchange, 401, "token invalid", null);
                } else {
                    passwords.put(owner, str(body, "password"));
                    signedIn(exchange, owner);
                }
                return;
            }
            case "/urs/login/share": {
                String owner = tokens.get(String.valueOf(str(body, "token")));
                if (owner == null) {
                    answer(exchange, 401, "token invalid", null);
                } else {
                    signedIn(exchange, owner);
                }
                return;
            }
            case "/urs/device":
                answer(exchange, 201, "ok", null);
                return;
            default:
                // up-SMS, one-click, OAuth and mail activation tokens: this service gave none of them
                answer(exchange, path.startsWith("/urs/login/") || path.startsWith("/urs/register/") ? 401 : 404,
                        path.startsWith("/urs/login/") || path.startsWith("/urs/register/") ? "token invalid" : "no such route", null);
        }
    }

    private void logIntake(HttpExchange exchange) throws IOException {
        synchronized (logs) {
            if ("GET".equals(exchange.getRequestMethod())) {
                send(exchange, 200, logs.toString());
                return;
            }
            InputStream in = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            try {
                logs.add(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                answer(exchange, 400, "body is not JSON", null);
                return;
            }
        }
        answer(exchange, 201, "ok", null);
    }

    private JsonObject appConfig() {
        JsonObject data = new JsonObject();
        JsonObject share = new JsonObject();
        share.addProperty("support", false);
        share.add("shareList", new com.google.gson.JsonArray());
        data.add("shareLogin", share);
        JsonObject toggle = new JsonObject();
        toggle.addProperty("qq", true);
        toggle.addProperty("wx", true);
        toggle.addProperty("wb", true);
        data.add("oauthToggle", toggle);
        JsonObject config = new JsonObject();
        for (String channel : new String[]{"qqConfig", "wxConfig", "wbConfig"}) {
            JsonObject c = new JsonObject();
            // The OAuth app ids and secrets are fixed strings made from the first two letters of
            // the key, so qqConfig gives qq-app and qq-secret; they are not credentials registered
            // with those providers, as a real app config's would be.
            c.addProperty("appId", channel.substring(0, 2) + "-app");
            c.addProperty("appSecret", channel.substring(0, 2) + "-secret");
            config.add(channel, c);
        }
        data.add("oauthConfig", config);
        return data;
    }

    private void signedIn(HttpExchange exchange, String user) throws IOException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("username", user);
        answer(exchange, 201, "ok", data);
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static void answer(HttpExchange exchange, int result, String msg, JsonObject data) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("result", result);
        out.addProperty("msg", msg);
        out.addProperty("data", data == null ? "{}" : data.toString());
        out.addProperty("enc", false);
        send(exchange, 200, out.toString());
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        StandInServer.sendJson(exchange, status, text);
    }
}
