package com.netease.yunxin.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWebView;

import standin.server.StandInServer;
import standin.webkit.ShadowPageWebView;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Plays the Dart UI: runs the steps of a JSON script against the engine's messenger, prints every
 * reply and every message the app sends to Dart. The format is described in the README.
 */
public class DartScript {
    private static final String PIGEON_PREFIX = "dev.flutter.pigeon.";

    private final DartExecutor messenger;
    private final PrintStream out;
    private final String pigeonClass;
    private final Set<String> eventChannels = new HashSet<>();
    /** Every message to Dart, as "channel: value", in arrival order. */
    public final List<String> received = new ArrayList<>();
    private int expectedUpTo;
    /** The stand-in server that a script with "server": true runs against; "${server}" is its base URL. */
    public StandInServer server;
    /** Values kept from answers of "http" steps ("keep"), expanded as "${name}" in later steps. */
    private final Map<String, String> kept = new LinkedHashMap<>();
    /** What Dart answers to the next message on a channel that contains the key ("answer" steps). */
    private final Map<String, Object> answers = new LinkedHashMap<>();

    public DartScript(DartExecutor messenger, PrintStream out, String pigeonClass) {
        this.messenger = messenger;
        this.out = out;
        this.pigeonClass = pigeonClass;
        messenger.setDartSideListener(this::onMessageToDart);
        SCREENS.clear();
        PARENTS.clear();
        REQUEST_CODES.clear();
    }

    /** Runs every step of the script; returns the printed reply of the last call. */
    public Object run(JSONObject script) throws Exception {
        JSONArray steps = script.optJSONArray("steps");
        Object last = null;
        if (script.optBoolean("server") && server == null) {
            server = StandInServer.start(0);
        }
        JSONObject properties = script.optJSONObject("properties");
        for (Iterator<String> it = properties == null ? null : properties.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            System.setProperty(name, expand(properties.getString(name)));
        }
        for (int i = 0; steps != null && i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            if (step.has("call")) {
                last = call(step.getString("call"), step.getString("method"), fromJson(step.opt("args")),
                        step.optDouble("timeout", 10));
            } else if (step.has("listen")) {
                last = listen(step.getString("listen"), fromJson(step.opt("args")));
            } else if (step.has("pigeon")) {
                last = pigeon(step.getString("pigeon"), fromJson(step.opt("args")), step.optDouble("timeout", 10));
                grab(step.optJSONObject("grab"), show(last));
            } else if (step.has("expect")) {
                JSONArray all = step.optJSONArray("expect");
                List<String> channels = new ArrayList<>();
                for (int c = 0; all != null && c < all.length(); c++) {
                    channels.add(all.getString(c));
                }
                grab(step.optJSONObject("grab"), all != null ? expectAll(channels, step.optDouble("timeout", 10))
                        : expect(step.getString("expect"), step.optDouble("timeout", 10)));
            } else if (step.has("file")) {
                last = file(expand(step.getString("file")));
            } else if (step.has("http")) {
                last = http(step.getString("http"), step.getString("path"), step.opt("body"),
                        step.optJSONObject("headers"));
                JSONObject keep = step.optJSONObject("keep");
                for (Iterator<String> it = keep == null ? null : keep.keys(); it != null && it.hasNext(); ) {
                    String name = it.next();
                    Object value = new JSONObject((String) last);
                    for (String key : keep.getString(name).split("\\.")) {
                        value = ((JSONObject) value).get(key);
                    }
                    kept.put(name, String.valueOf(value));
                }
            } else if (step.has("web")) {
                last = web(expand(step.getString("web")), step.optDouble("timeout", 10));
            } else if (step.has("platformView")) {
                last = platformView(step.getString("platformView"), step.getInt("id"), fromJson(step.opt("args")),
                        step.optBoolean("dispose"));
            } else if (step.has("network")) {
                network(step.getBoolean("network"));
            } else if (step.has("answer")) {
                answer(step.getString("answer"), fromJson(step.opt("value")));
            } else if (step.has("tap")) {
                last = tap(step.getString("tap"), step.optDouble("timeout", 10));
            } else if (step.has("sleep")) {
                waitFor(() -> false, step.getDouble("sleep"));
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
        }
        return last;
    }

    /** Keeps, for each name, the first group of its pattern's first match in the printed text (JSON-unescaped). */
    private void grab(JSONObject patterns, String text) throws Exception {
        for (Iterator<String> it = patterns == null ? null : patterns.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(patterns.getString(name)).matcher(text);
            if (!m.find()) {
                throw new AssertionError("nothing for " + name + " in " + text);
            }
            kept.put(name, (String) new org.json.JSONTokener("\"" + m.group(1) + "\"").nextValue());
        }
    }

    /** Prints a local file's size and MD5, as a Dart test would check a file the app wrote. */
    public String file(String path) throws Exception {
        java.io.File file = new java.io.File(path);
        String text = !file.isFile() ? "no such file" : file.length() + " bytes, md5 " + String.format("%032x",
                new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(
                        java.nio.file.Files.readAllBytes(file.toPath()))));
        out.println("file " + path + ": " + text);
        return text;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Delivers a URL to the newest screen's WebView client as its page would (or "back" presses
     * back on that screen), then waits until the page is answered or the screen closes.
     */
    public Object web(String url, double timeout) {
        waitFor(() -> false, 0.1);
        Activity screen = null;
        WebView webView = null;
        List<Activity> screens = new ArrayList<>(SCREENS.keySet());
        for (int i = screens.size() - 1; i >= 0 && webView == null; i--) {
            screen = screens.get(i);
            webView = screen.isFinishing() ? null : findWebView(screen.getWindow().getDecorView());
        }
        if (webView == null) {
            out.println("web " + url + ": no screen with a page");
            return "no page";
        }
        Activity shown = screen;
        ShadowWebView shadow = shadowOf(webView);
        String before = shadow.getLastEvaluatedJavascript();
        out.println("web " + shown.getClass().getSimpleName() + " " + url + " (page " + shadow.getLastLoadedUrl() + ")");
        if ("back".equals(url)) {
            shown.onBackPressed();
        } else {
            shadow.getWebViewClient().shouldOverrideUrlLoading(webView, url);
        }
        waitFor(() -> shown.isFinishing() || !Objects.equals(before, shadow.getLastEvaluatedJavascript()), timeout);
        String js = shadow.getLastEvaluatedJavascript();
        if (!Objects.equals(before, js)) {
            out.println("to page: " + js);
        }
        if (shown.isFinishing()) {
            out.println("screen " + shown.getClass().getSimpleName() + " closed");
            waitFor(() -> false, 0.2);
        }
        return js;
    }

    /** Sets what Dart answers to the next message on a channel that contains the text (else null). */
    public void answer(String channel, Object value) {
        answers.put(channel, value);
    }

    /**
     * Taps the control with that id in the newest page that has it, as its user would (a file input opens the view's
     * file chooser); waits for the page's next call to the app and returns it.
     */
    public String tap(String id, double timeout) {
        int before = ShadowPageWebView.CALLS.size();
        out.println("tap " + id);
        if (!ShadowPageWebView.tap(id)) {
            out.println("no page has " + id);
            return "no page";
        }
        if (!waitFor(() -> ShadowPageWebView.CALLS.size() > before, timeout)) {
            throw new AssertionError("the page did not answer the tap on " + id + " within " + timeout + " s");
        }
        return ShadowPageWebView.CALLS.get(before);
    }

    /**
     * Creates a platform view of a registered type (or disposes it) as Dart's platform-views call does: "create" on
     * flutter/platform_views with the view's id, type and its creation arguments in the standard message codec.
     */
    public Object platformView(String viewType, int id, Object args, boolean dispose) throws Exception {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("id", id);
        if (!dispose) {
            request.put("viewType", viewType);
            request.put("direction", 0);
            ByteBuffer params = StandardMessageCodec.INSTANCE.encodeMessage(args);
            if (params != null) {
                byte[] bytes = new byte[params.position()];
                params.flip();
                params.get(bytes);
                request.put("params", bytes);
            }
        }
        request.put("hybrid", true);
        return call("flutter/platform_views", dispose ? "dispose" : "create", request, 10);
    }

    /** Calls a method channel as Dart's MethodChannel.invokeMethod does. */
    public Object call(String channel, String method, Object args, double timeout) throws Exception {
        ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args));
        ByteBuffer reply = send(channel, message, timeout);
        String label = "reply " + channel + "." + method + ": ";
        if (reply == null) {
            out.println(label + "not implemented");
            return "not implemented";
        }
        try {
            Object value = StandardMethodCodec.INSTANCE.decodeEnvelope(reply);
            out.println(label + show(value));
            return value;
        } catch (FlutterException e) {
            String error = "error(" + e.code + ", " + e.getMessage() + ", " + show(e.details) + ")";
            out.println(label + error);
            return error;
        }
    }

    /** Starts listening to an event channel; its events are printed as they come. */
    public Object listen(String channel, Object args) throws Exception {
        eventChannels.add(channel);
        return call(channel, "listen", args, 10);
    }

    /** Calls a Pigeon host API method, "Api.method", with that API's codec. */
    public Object pigeon(String apiMethod, Object args, double timeout) throws Exception {
        MessageCodec<Object> codec = pigeonCodec(apiMethod.substring(0, apiMethod.indexOf('.')));
        if (timeout == 0) {
            // Left pending: the reply, if one ever comes, is printed when it does.
            messenger.sendFromDart(PIGEON_PREFIX + apiMethod, codec.encodeMessage(args),
                    r -> out.println("reply " + apiMethod + ": " + show(codec.decodeMessage(r))));
            out.println("sent " + apiMethod + ", reply pending");
            return null;
        }
        ByteBuffer reply = send(PIGEON_PREFIX + apiMethod, codec.encodeMessage(args), timeout);
        Object value = reply == null ? "no handler" : codec.decodeMessage(reply);
        out.println("reply " + apiMethod + ": " + show(value));
        return value;
    }

    private Network network;
    private NetworkInfo networkInfo;

    /**
     * The device's network going off or coming back: the stand-in server becomes unreachable from the app (or
     * reachable again, its state kept), and Android tells the app's callbacks that the default network was lost (or is
     * available).
     */
    public void network(boolean on) throws Exception {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        if (!on && networkInfo == null) {
            network = manager.getActiveNetwork();
            networkInfo = manager.getActiveNetworkInfo();
        }
        if (server != null) {
            server.setReachable(on);
        }
        shadowOf(manager).setActiveNetworkInfo(on ? networkInfo : null);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
            if (on) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
        out.println("network " + (on ? "on" : "off"));
    }

    /** Sends a request to the stand-in server, as a test harness would; prints the answer's body. */
    public String http(String method, String path, Object body) throws Exception {
        return http(method, path, body, null);
    }

    /** The same, with request headers. */
    public String http(String method, String path, Object body, JSONObject headers) throws Exception {
        // java.net.http rather than HttpURLConnection, which refuses PATCH.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.harnessUrl() + expand(path)))
                .version(HttpClient.Version.HTTP_1_1).method(method, body == null
                        ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(expand(body.toString())));
        for (Iterator<String> it = headers == null ? null : headers.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            request.header(name, expand(headers.getString(name)));
        }
        String answer = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
        out.println("reply http " + method + " " + expand(path) + ": " + answer);
        return answer;
    }

    private String expand(String text) {
        for (Map.Entry<String, String> value : kept.entrySet()) {
            text = text.replace("${" + value.getKey() + "}", value.getValue());
        }
        return server == null ? text : text.replace("${server}", server.baseUrl());
    }

    /** Waits until a message to Dart on a channel containing the given text arrives. */
    public String expect(String channel, double timeout) {
        int[] found = {-1};
        boolean seen = waitFor(() -> {
            for (int i = expectedUpTo; i < received.size(); i++) {
                if (received.get(i).substring(0, received.get(i).indexOf(": ")).contains(channel)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, timeout);
        if (!seen) {
            throw new AssertionError("no message to Dart on " + channel + " within " + timeout + " s");
        }
        expectedUpTo = found[0] + 1;
        return received.get(found[0]);
    }

    /** Waits until a message to Dart has come on each of the channels (containing the texts), in any order. */
    public String expectAll(List<String> channels, double timeout) {
        int from = expectedUpTo;
        int last = from;
        List<String> lines = new ArrayList<>();
        for (String channel : channels) {
            expectedUpTo = from;
            lines.add(expect(channel, timeout));
            last = Math.max(last, expectedUpTo);
        }
        expectedUpTo = last;
        return String.join("\n", lines);
    }

    private ByteBuffer send(String channel, ByteBuffer message, double timeout) {
        ByteBuffer[] reply = new ByteBuffer[1];
        boolean[] answered = {false};
        messenger.sendFromDart(channel, message, r -> {
            reply[0] = r;
            answered[0] = true;
        });
        if (!waitFor(() -> answered[0], timeout)) {
            throw new AssertionError("no reply on " + channel + " within " + timeout + " s");
        }
        return reply[0];
    }

    private void onMessageToDart(String channel, ByteBuffer message, io.flutter.plugin.common.BinaryMessenger.BinaryReply reply) {
        String text;
        MessageCodec<Object> codec = null;
        if (message == null) {
            text = "end of stream";
        } else if (eventChannels.contains(channel)) {
            try {
                text = "event " + show(StandardMethodCodec.INSTANCE.decodeEnvelope(message));
            } catch (FlutterException e) {
                text = "event error(" + e.code + ", " + e.getMessage() + ", " + show(e.details) + ")";
            }
        } else if (channel.startsWith(PIGEON_PREFIX)) {
            String api = channel.substring(PIGEON_PREFIX.length());
            codec = pigeonCodec(api.substring(0, api.indexOf('.')));
            text = "call " + show(codec.decodeMessage(message));
        } else {
            MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
            text = "call " + call.method + " " + show(call.arguments);
        }
        String line = channel + ": " + text;
        received.add(line);
        out.println("to dart " + line);
        String answered = answers.keySet().stream().filter(channel::contains).findFirst().orElse(null);
        if (reply != null && answered != null) {
            Object value = answers.remove(answered);
            out.println("dart answers " + show(value));
            reply.reply(codec != null ? codec.encodeMessage(value) : StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(value));
        } else if (reply != null) {
            // As a Dart side with no handler of its own: an empty answer.
            reply.reply(null);
        }
    }

    @SuppressWarnings("unchecked")
    private MessageCodec<Object> pigeonCodec(String api) {
        try {
            Method getCodec = Class.forName(pigeonClass + "$" + api).getMethod("getCodec");
            return (MessageCodec<Object>) getCodec.invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return StandardMessageCodec.INSTANCE;
        }
    }

    private static final Map<Activity, ActivityController<?>> SCREENS = new LinkedHashMap<>();
    private static final Map<Activity, Activity> PARENTS = new IdentityHashMap<>();
    private static final Map<Activity, Integer> REQUEST_CODES = new IdentityHashMap<>();
    private static final Set<Intent> LAUNCHED = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Starts the activities the app asked for, as Android would (Robolectric only records them), and
     * hands a finished activity's result to the activity that started it for a result.
     */
    private static void pumpActivities() {
        allowScreenCapture();
        while (true) {
            for (Activity a : new ArrayList<>(SCREENS.keySet())) {
                IntentForResult forResult;
                while ((forResult = shadowOf(a).getNextStartedActivityForResult()) != null) {
                    Activity child = launch(forResult.intent, a);
                    if (child != null) {
                        REQUEST_CODES.put(child, forResult.requestCode);
                    }
                }
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            launch(next, null);
        }
        for (Activity a : new ArrayList<>(SCREENS.keySet())) {
            if (a.isFinishing()) {
                ActivityController<?> controller = SCREENS.remove(a);
                Activity parent = PARENTS.remove(a);
                Integer requestCode = REQUEST_CODES.remove(a);
                if (parent != null && !parent.isFinishing() && requestCode != null) {
                    try {
                        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                        onResult.setAccessible(true);
                        onResult.invoke(parent, requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * The system's screen-capture request (a system activity started for a result) is answered as a user who allows
     * it: RESULT_OK with the grant, to the resumed activity that asked.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void allowScreenCapture() {
        Activity parent;
        try {
            // the activity lifecycle monitor of androidx.test (on the test run's class path only)
            Class<? extends Enum> stage = (Class<? extends Enum>) Class.forName("androidx.test.runner.lifecycle.Stage");
            Object monitor = Class.forName("androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry")
                    .getMethod("getInstance").invoke(null);
            Iterator<Activity> resumed = ((Iterable<Activity>) monitor.getClass().getMethod("getActivitiesInStage", stage)
                    .invoke(monitor, Enum.valueOf(stage, "RESUMED"))).iterator();
            parent = resumed.hasNext() ? resumed.next() : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        IntentForResult request = parent == null ? null : shadowOf(parent).peekNextStartedActivityForResult();
        if (request == null || !Objects.equals(request.intent.getComponent(),
                parent.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent())) {
            return;
        }
        shadowOf(parent).getNextStartedActivityForResult();
        try {
            Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onResult.setAccessible(true);
            onResult.invoke(parent, request.requestCode, Activity.RESULT_OK, new Intent().putExtra("screen-capture", "granted"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity launch(Intent intent, Activity parent) {
        if (!LAUNCHED.add(intent) || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<?> controller = Robolectric.buildActivity(cls, intent);
            SCREENS.put(controller.get(), controller);
            if (parent != null) {
                PARENTS.put(controller.get(), parent);
            }
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            // another app's activity: nothing to start here
            return null;
        }
    }

    private static long wall;

    /**
     * Robolectric's clock stands still unless moved: it first reads as a device up for 10 s, then runs with the
     * wall clock while the runner waits (running what falls due).
     */
    private static void tick() {
        long now = System.nanoTime();
        long uptime = SystemClock.uptimeMillis();
        long step = uptime < 10_000 ? 10_000 - uptime : (now - wall) / 1_000_000;
        wall = now;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
    }

    private static boolean waitFor(java.util.function.BooleanSupplier done, double seconds) {
        long deadline = System.nanoTime() + (long) (seconds * 1e9);
        while (true) {
            tick();
            pumpActivities();
            if (done.getAsBoolean()) {
                // The clock stands still until the next wait, but a push that the next step brings is queued at once:
                // what the app set for just after (a joined room subscribes to its events 1 ms on) runs first, as on a device.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
                return true;
            }
            if (System.nanoTime() > deadline) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** JSON to the values Dart would send: ints as Integer or Long, "@Name" objects as Pigeon data. */
    public Object fromJson(Object json) throws Exception {
        if (json == null || json == JSONObject.NULL) {
            return null;
        } else if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        } else if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Iterator<String> keys = object.keys();
            if (object.length() == 1) {
                String key = object.keys().next();
                if (key.startsWith("@")) {
                    return pigeonData(key.substring(1), object.getJSONObject(key));
                }
            }
            Map<Object, Object> map = new LinkedHashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        } else if (json instanceof Number && !(json instanceof Double || json instanceof Float)) {
            long value = ((Number) json).longValue();
            return value == (int) value ? (Object) (int) value : (Object) value;
        }
        if (json instanceof String && ((String) json).matches("\\$\\{\\w+}") && expand((String) json).matches("-?\\d+")) {
            // a kept whole number goes as a number
            return fromJson(Long.parseLong(expand((String) json)));
        }
        return json instanceof String ? expand((String) json) : json;
    }

    private Object pigeonData(String name, JSONObject fields) throws Exception {
        Class<?> type = Class.forName(pigeonClass + "$" + name);
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object data = constructor.newInstance();
        Iterator<String> keys = fields.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Method setter = null;
            for (Method m : type.getMethods()) {
                if (m.getName().equalsIgnoreCase("set" + key) && m.getParameterCount() == 1) {
                    setter = m;
                }
            }
            if (setter == null) {
                throw new IllegalArgumentException(name + " has no field " + key);
            }
            setter.invoke(data, convert(fromJson(fields.get(key)), setter.getParameterTypes()[0]));
        }
        return data;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        } else if (type.isEnum()) {
            Object[] constants = type.getEnumConstants();
            return value instanceof Number ? constants[((Number) value).intValue()] : Enum.valueOf((Class) type, (String) value);
        } else if (type == Long.class && value instanceof Number) {
            return ((Number) value).longValue();
        } else if (type == Double.class && value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value;
    }

    /** A readable form of a decoded value; Pigeon data as {"@Name": {fields}}. */
    public static String show(Object value) {
        if (value == null) {
            return "null";
        } else if (value instanceof String) {
            return JSONObject.quote((String) value);
        } else if (value instanceof byte[]) {
            return "<" + ((byte[]) value).length + " bytes>";
        } else if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                sb.append(sb.length() > 1 ? ", " : "").append(show(item));
            }
            return sb.append("]").toString();
        } else if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                sb.append(sb.length() > 1 ? ", " : "").append(show(entry.getKey())).append(": ").append(show(entry.getValue()));
            }
            return sb.append("}").toString();
        } else if (value instanceof Number || value instanceof Boolean || value instanceof Enum) {
            return String.valueOf(value);
        }
        Map<Object, Object> fields = new LinkedHashMap<>();
        for (Method m : value.getClass().getMethods()) {
            if (m.getName().startsWith("get") && m.getParameterCount() == 0 && m.getDeclaringClass() == value.getClass()
                    && !Modifier.isStatic(m.getModifiers())) {
                String field = m.getName().substring(3);
                try {
                    fields.put(Character.toLowerCase(field.charAt(0)) + field.substring(1), m.invoke(value));
                } catch (ReflectiveOperationException e) {
                    fields.put(field, e.toString());
                }
            }
        }
        return "{\"@" + value.getClass().getSimpleName() + "\": " + show(fields) + "}";
    }
}
