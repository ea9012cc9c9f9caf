/*
 * Runs one page command against a login API built for that call, and writes the outcome back to
 * the same WebView as a JSON response carrying the command's id. handle stores the view and item
 * first, because the onSuccess and onError callbacks reply through those fields. Subclasses supply
 * call, and override loginType so that a success also closes the hosting activity through
 * finishWith. The static reply and finishWith can also be used without an instance.
 */
package bridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.core.URSdk;
import com.netease.urs.unity.core.expose.URSAPI;
import com.netease.urs.unity.core.expose.URSAPICallback;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.util.json.SJson;
import com.netease.urs.unity.jsbridge.JsBridge;
import com.netease.urs.unity.jsbridge.LoginResult;
import com.netease.urs.unity.jsbridge.LoginType;
import com.netease.urs.unity.jsbridge.ThreadPools;
import com.netease.urs.unity.jsbridge.UnityActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A command served by one login API call. The API's answer goes back to the page; a sign-in
 * (loginType() not null) that succeeds ends the login screen with RESULT_CODE and a LoginResult.
 */
public abstract class ApiHandler implements BridgeHandler, URSAPICallback {
    /**
     * Set by each handle call and read later by the callbacks, so a second handle before the
     * answer arrives would redirect that answer.
     */
    protected WebView webView;
    protected ThreadPools item;

    @Override
    public void handle(WebView webView, ThreadPools item) {
        this.webView = webView;
        this.item = item;
        try {
            // The handler itself is passed as the API's callback, so the answer arrives in
            // onSuccess or onError. Any exception while building or calling is answered at once as
            // a failure carrying its message.
            call(URSdk.customize(JsBridge.INSTANCE.product, this).build(), data(item));
        } catch (Exception e) {
            reply(false, e.getMessage());
        }
    }

    protected abstract void call(INELoginAPI api, JSONObject data) throws JSONException;

    protected LoginType loginType() {
        return null;
    }

    /**
     * Data that does not parse yields an empty object rather than an error, so call sees absent
     * keys instead of a parse failure.
     */
    protected static JSONObject data(ThreadPools item) {
        try {
            return new JSONObject(item.getData());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override
    public void onSuccess(URSAPI api, Object object, Object tag) {
        // A sign-in reports success without the API's object, then finishes the activity with the
        // login type.
        if (loginType() != null) {
            reply(true, null);
            finishWith(webView, new LoginResult(loginType()));
        } else {
            reply(true, object);
        }
    }

    @Override
    public void onError(URSAPI api, URSException ex) {
        try {
            // The failure payload looks like {"code": ..., "msg": ...}. If building it fails, the
            // failure goes out with no data.
            JSONObject err = new JSONObject().put("code", ex.getCode()).put("msg", ex.getMessage());
            reply(false, err);
        } catch (JSONException e) {
            reply(false, null);
        }
    }

    protected void reply(boolean success, Object data) {
        reply(webView, item, success, data);
    }

    public static void reply(WebView webView, ThreadPools item, boolean success, Object data) {
        try {
            JSONObject response = new JSONObject();
            // A null item gets id -1.
            response.put("id", item == null ? -1 : item.getId());
            response.put("isSuccess", success);
            // Text beginning with '{' is sent as a nested object rather than a string. If it
            // doesn't parse, the catch below replaces the whole response with an empty object.
            // Reserved values are turned into JSON through SJson first.
            if (data instanceof String && ((String) data).startsWith("{")) {
                data = new JSONObject((String) data);
            } else if (data instanceof Reserved) {
                data = new JSONObject(SJson.toJson(data));
            }
            // Null data leaves the key out, so the page sees only id and isSuccess.
            if (data != null) {
                response.put("data", data);
            }
            JsBridge.INSTANCE.sendResponse(webView, response);
        } catch (JSONException e) {
            JsBridge.INSTANCE.sendResponse(webView, new JSONObject());
        }
    }

    /** Ends the login screen the way its caller reads it: RESULT_CODE with the result. */
    public static void finishWith(WebView webView, LoginResult result) {
        // Only a view whose context is an Activity can end it; otherwise nothing happens.
        if (webView != null && webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            activity.setResult(UnityActivity.RESULT_CODE, new Intent().putExtra(UnityActivity.LOGIN_RESULT, result));
            activity.finish();
        }
    }
}
