// Stand-in for the Android System WebView's page engine, as a Robolectric shadow over Robolectric's own WebView shadow:
// a page that loadUrl names over http is fetched and its inline scripts run (Rhino) with a window, a synchronous
// XMLHttpRequest and the objects that addJavascriptInterface added (their @JavascriptInterface methods);
// evaluateJavascript runs in that page. No layout, no rendering, no external scripts.
package standin.webkit;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.LinkedHashMap;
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

    private final Map<String, Object> bridges = new LinkedHashMap<>();
    private ScriptableObject page;
    private URI pageUrl;

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        page = null;
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        try {
            pageUrl = URI.create(url);
            String html = HttpClient.newHttpClient().send(HttpRequest.newBuilder(pageUrl).build(),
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
                    System.out.println("page -> " + name + "." + method.getName() + ": " + String.join(", ",
                            java.util.Arrays.stream(values).map(String::valueOf).toArray(String[]::new)));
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
