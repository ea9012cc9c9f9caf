package com.netease.urs.unity.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.netease.urs.unity.core.proguard.NoProguard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.BridgeHandler;
import bridge.InterceptType;
import codec.UrlCodec;
import network.NetworkUtil;

public enum  JsBridge {

    INSTANCE;

    @NoProguard
    public String product;

    /**
     * Keyed by intercept type; filled by setHandlers or registerHandler and read by dispatch and
     * getHandler.
     */
    private Map<InterceptType, BridgeHandler> handlers;

    private void dispatch(final WebView webView, final ThreadPools item) {
        // A method with no matching type is logged and dropped, and no response reaches the page,
        // so a page waiting on that id gets no reply.
        InterceptType type = InterceptType.fromMethod(item.getMethod());

        if (type == null) {
            Log.d("jsbridge", "没有定义的拦截类型-->" + item.getMethod());
            return;
        }

        BridgeHandler handler = handlers.get(type);
        try {
            // A known type with no handler answers the page with a failure payload such as
            // {"id":3,"isSuccess":false}, echoing the caller's id.
            if (handler == null) {
                JSONObject response  = new JSONObject();
                response.put("id", item.getId());
                response.put("isSuccess", false);
                INSTANCE.sendResponse(webView, response);

                Log.d("jsbridge", "map中没有此类型的handler-->" + type);

            } else {
                handler.handle(webView, item);
            }

        } catch (JSONException e) {

        }
    }

    public BridgeHandler getHandler(InterceptType interceptType) {
        return handlers.get(interceptType);
    }


    /**
     * Posts nothing unless the WebView's context is an Activity, since the script must run on that
     * Activity's UI thread.
     */
    public void sendResponse(final WebView webView, final JSONObject response) {
        Context context = webView.getContext();
        if (context instanceof Activity) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String callback = String.format("window.jsonUrsRPC.onMessage(%s)", response.toString());
                    Log.d("jsbridge", "回调-->" + callback);
                    if (webView != null) {
                        String js = String.format("javascript:%s", callback);
                        // KitKat and later evaluate the script with a ResponseCallback; older
                        // versions run it by loading a javascript: URL.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript(js, new ResponseCallback(INSTANCE));
                        } else {
                            webView.loadUrl(js);
                        }
                    }
                }
            });
        }
    }

    /****************************************************
     * 对外的方法
     ****************************************************/

    public void setHandlers(Map<InterceptType, BridgeHandler> handlers) {
        // Stores the given map as is, replacing any handlers registered before.
        this.handlers = handlers;
    }

    public void registerHandler(InterceptType interceptType, BridgeHandler handler) {
        // Creates the map on first registration; a second registration for the same type replaces
        // the first handler.
        if (handlers == null) {
            handlers = new HashMap<>();
        }
        handlers.put(interceptType, handler);
    }

    //远程拦截
    public boolean interceptUrl(WebView webView, String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("URSJsbridge://dispatch/")) {
            String jsonStr = url.substring(23);
            jsonStr = new String(UrlCodec.decode(jsonStr));

            Log.d("jsbridge", "拦截-->" + jsonStr);

            try {
                JSONObject json = new JSONObject(jsonStr);
                String method = json.getString("method");
                String data = json.getString("data");

                // Without an id, -1 is echoed in any response.
                int id = -1;
                if (json.has("id")) {
                    id = json.getInt("id");
                }

                // When offline the call is not dispatched; the user sees a toast and the page gets
                // a failure response with its id.
                if (!NetworkUtil.isConnected(webView.getContext())) {
                    Toast.makeText(webView.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

                    JSONObject response  = new JSONObject();
                    response.put("id", id);
                    response.put("isSuccess", false);
                    sendResponse(webView, response);

                } else {
                    dispatch(webView, new ThreadPools(id, method, data));
                }

                // True means the URL was consumed, including the offline case.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON or a missing method or data field returns false, and no response
                // is sent to the page.
                return false;
            }
        }

        return false;
    }
}
