// Stand-in for the Android System WebView's page engine, as a Robolectric shadow over Robolectric's own WebView shadow:
// a page that loadUrl names over http is fetched and its inline scripts run (Rhino) with a window, a synchronous
// XMLHttpRequest and the objects that addJavascriptInterface added (their @JavascriptInterface methods);
// evaluateJavascript runs in that page. A user's tap on a file input asks the view's WebChromeClient to show a file
// chooser and hands the page what it chose. No layout, no rendering, no external scripts.
package standin.webkit;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    private static final Pattern SCRIPT = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL);
    private static final String XHR = "function XMLHttpRequest() { this.headers = {}; this.readyState = 0; }\n"
            + "XMLHttpRequest.prototype.open = function (method, url) { this.method = method; this.url = url; this.readyState = 1; };\n"
            + "XMLHttpRequest.prototype.setRequestHeader = function (name, value) { this.headers[name] = String(value); };\n"
            + "XMLHttpRequest.prototype.send = function (body) {\n"
            + "  var answer = __http(this.method, this.url, JSON.stringify(this.headers), body == null ? null : String(body));\n"
            + "  this.status = answer.status; this.responseText = answer.text; this.readyState = 4;\n"
            + "  if (this.onload) { this.onload(); }\n"
            + "};\n";
    private static final Pattern INPUT = Pattern.compile("<input\\b([^>]*)>");
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)(?:=\"([^\"]*)\")?");
    /** The views showing a page, the newest last. */
    private static final List<ShadowPageWebView> SHOWING = new ArrayList<>();
    /** Each call of a page to an added object, as printed, in order. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    @RealObject
    private WebView view;
    private final Map<String, Object> bridges = new LinkedHashMap<>();
    private ScriptableObject page;
    private URI pageUrl;
    private String html;

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        page = null;
        SHOWING.remove(this);
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        try {
            pageUrl = URI.create(url);
            html = HttpClient.newHttpClient().send(HttpRequest.newBuilder(pageUrl).build(),
                    HttpResponse.BodyHandlers.ofString()).body();
            Context cx = Context.enter();
            try {
                cx.setOptimizationLevel(-1);
                page = cx.initStandardObjects();
                ScriptableObject.putProperty(page, "window", page);
                ScriptableObject.putProperty(page, "__http", new Http());
                cx.evaluateString(page, XHR, "xhr", 1, null);
                for (Map.Entry<String, Object> bridge : bridges.entrySet()) {
                    ScriptableObject.putProperty(page, bridge.getKey(), bridgeObject(bridge.getKey(), bridge.getValue()));
                }
            } finally {
                Context.exit();
            }
            Matcher script = SCRIPT.matcher(html);
            while (page != null && script.find()) {
                run(script.group(1));
            }
            SHOWING.add(this);
        } catch (Exception e) {
            Log.w("chromium", "page " + url + " not loaded: " + e);
            page = null;
        }
    }

    @Override
    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        bridges.put(name, object);
    }

    @Override
    @Implementation
    protected void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        bridges.remove(name);
    }

    @Override
    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        super.evaluateJavascript(script, resultCallback);
        if (page != null) {
            Object value = run(script);
            if (resultCallback != null) {
                resultCallback.onReceiveValue(value == null ? "null" : String.valueOf(value));
            }
        }
    }

    /**
     * A user's tap on the file input with that id in the newest page that has one: the view's WebChromeClient is asked
     * to show a file chooser for the input's accept types; the URIs it answers run the input's onchange handler with
     * them as this.files, and no answer (or the default handling, when the client does not show one) its oncancel.
     * False when no page has such an input.
     */
    public static boolean tap(String id) {
        for (int i = SHOWING.size() - 1; i >= 0; i--) {
            Matcher input = INPUT.matcher(SHOWING.get(i).html);
            while (input.find()) {
                Map<String, String> attributes = new HashMap<>();
                Matcher attribute = ATTRIBUTE.matcher(input.group(1));
                while (attribute.find()) {
                    attributes.put(attribute.group(1).toLowerCase(), attribute.group(2) == null ? "" : attribute.group(2));
                }
                if (id.equals(attributes.get("id")) && "file".equals(attributes.get("type"))) {
                    SHOWING.get(i).choose(attributes);
                    return true;
                }
            }
        }
        return false;
    }

    private void choose(Map<String, String> input) {
        ScriptableObject shown = page;
        ValueCallback<Uri[]> callback = uris -> {
            com.google.gson.JsonArray files = new com.google.gson.JsonArray();
            for (int i = 0; uris != null && i < uris.length; i++) {
                files.add(uris[i].toString());
            }
            if (page == shown) {
                run("(function () {" + input.getOrDefault(files.isEmpty() ? "oncancel" : "onchange", "") + "}).call({id: "
                        + new com.google.gson.JsonPrimitive(input.get("id")) + ", files: " + files + "})");
            }
        };
        WebChromeClient client = getWebChromeClient();
        if (client == null || !client.onShowFileChooser(view, callback, new FileChooser(input))) {
            callback.onReceiveValue(null);
        }
    }

    /** What a file input asks for: its accept types (split at commas), multiple and capture. */
    private static final class FileChooser extends WebChromeClient.FileChooserParams {
        private final Map<String, String> input;

        FileChooser(Map<String, String> input) {
            this.input = input;
        }

        @Override
        public int getMode() {
            return input.containsKey("multiple") ? MODE_OPEN_MULTIPLE : MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return input.getOrDefault("accept", "").split(",");
        }

        @Override
        public boolean isCaptureEnabled() {
            return input.containsKey("capture");
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMode() == MODE_OPEN_MULTIPLE);
        }
    }

    /** Runs a script in the page; an error is logged as the page's console would. */
    private Object run(String script) {
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            Object value = cx.evaluateString(page, script, pageUrl.toString(), 1, null);
            return value == Context.getUndefinedValue() ? null : Context.toString(value);
        } catch (RhinoException e) {
            Log.w("chromium", "Uncaught " + e.details() + " at " + pageUrl + ":" + e.lineNumber());
            return null;
        } finally {
            Context.exit();
        }
    }

    /** The page's view of an added object: its @JavascriptInterface methods, each call shown as it goes to the app. */
    private NativeObject bridgeObject(String name, Object target) {
        NativeObject object = new NativeObject();
        for (Method method : target.getClass().getMethods()) {
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            method.setAccessible(true);
            object.put(method.getName(), object, new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    Object[] values = new Object[method.getParameterCount()];
                    for (int i = 0; i < values.length; i++) {
                        Object arg = i < args.length ? args[i] : null;
                        Class<?> type = method.getParameterTypes()[i];
                        values[i] = type == String.class ? (arg == null ? null : Context.toString(arg))
                                : type == int.class ? (int) Context.toNumber(arg)
                                : type == boolean.class ? Context.toBoolean(arg) : Context.jsToJava(arg, type);
                    }
                    String line = "page -> " + name + "." + method.getName() + ": " + String.join(", ",
                            java.util.Arrays.stream(values).map(String::valueOf).toArray(String[]::new));
                    System.out.println(line);
                    CALLS.add(line);
                    try {
                        return Context.javaToJS(method.invoke(target, values), scope);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
        return object;
    }

    /** __http(method, url, headersJson, body): one request relative to the page, answered {status, text}. */
    private final class Http extends BaseFunction {
        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            HttpRequest.Builder request = HttpRequest.newBuilder(pageUrl.resolve(Context.toString(args[1])))
                    .method(Context.toString(args[0]), args[3] == null ? HttpRequest.BodyPublishers.noBody()
                            : HttpRequest.BodyPublishers.ofString(Context.toString(args[3])));
            com.google.gson.JsonObject headers = com.google.gson.JsonParser.parseString(Context.toString(args[2]))
                    .getAsJsonObject();
            headers.entrySet().forEach(h -> request.header(h.getKey(), h.getValue().getAsString()));
            NativeObject answer = new NativeObject();
            try {
                HttpResponse<String> response = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()
                        .send(request.build(), HttpResponse.BodyHandlers.ofString());
                answer.put("status", answer, response.statusCode());
                answer.put("text", answer, response.body());
            } catch (Exception e) {
                answer.put("status", answer, 0);
                answer.put("text", answer, "");
            }
            return answer;
        }
    }
}
