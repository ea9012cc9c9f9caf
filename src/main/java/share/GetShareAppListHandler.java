/*
 * Answers a page request for share-login apps. When share login is supported, the share list is
 * non-empty and the WebView's context is an Activity, it starts AcquireShareAccountActivity for
 * result. Otherwise it replies at once with an empty array. onShareAppsLoaded turns whatever list
 * it receives into a JSON array for that same request.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import bridge.ApiHandler;
import bridge.BridgeHandler;

import com.netease.urs.unity.core.http.impl.response.AppConfigResponse;
import com.netease.urs.unity.core.shared.AcquireShareAccountActivity;
import com.netease.urs.unity.core.shared.ShareLoginConfig;
import com.netease.urs.unity.core.util.json.SJson;
import com.netease.urs.unity.jsbridge.ThreadPools;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Asks the sibling apps of the app config's share list for their signed-in account (through
 * AcquireShareAccountActivity, request 987); an empty list answers at once.
 */
public class GetShareAppListHandler implements BridgeHandler {
    /**
     * Both fields are kept from handle so that onShareAppsLoaded, which can run later, replies to
     * the right request. A second handle call before then overwrites them.
     */
    private WebView webView;
    private ThreadPools item;

    @Override
    public void handle(WebView webView, ThreadPools item) {
        this.webView = webView;
        this.item = item;
        AppConfigResponse.ShareLogin shareLogin = ShareLoginConfig.INSTANCE.getShareLogin();
        if (shareLogin == null || !shareLogin.support || shareLogin.shareList == null || shareLogin.shareList.isEmpty()
                || !(webView.getContext() instanceof Activity)) {
            onShareAppsLoaded(new ArrayList());
            return;
        }
        ((Activity) webView.getContext()).startActivityForResult(
                new Intent(webView.getContext(), AcquireShareAccountActivity.class), 987);
    }

    /**
     * The list goes through SJson into a JSONArray; a failure in either step becomes a failed
     * reply carrying the exception message.
     */
    public void onShareAppsLoaded(ArrayList apps) {
        try {
            ApiHandler.reply(webView, item, true, new JSONArray(SJson.toJson(apps)));
        } catch (Exception e) {
            ApiHandler.reply(webView, item, false, e.getMessage());
        }
    }
}
