/*
 * Answers the page with a JSON array that holds at most one entry: the user name from the current
 * product's config.
 */
package mobile;

import android.webkit.WebView;

import bridge.ApiHandler;
import bridge.BridgeHandler;

import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.URSdk;
import com.netease.urs.unity.core.util.Commons;
import com.netease.urs.unity.jsbridge.JsBridge;
import com.netease.urs.unity.jsbridge.ThreadPools;

import org.json.JSONArray;

/**
 * The mobile number that signed in, as the product's config keeps it from the last sign-in.
 */
public class LoginSuccessMobileListHandler implements BridgeHandler {
    @Override
    public void handle(WebView webView, ThreadPools item) {
        NEConfig config = URSdk.getConfig(JsBridge.INSTANCE.product);
        JSONArray mobiles = new JSONArray();
        // The array stays empty when the product has no config or the stored user name fails the
        // mobile-number check. The reply is a success either way.
        if (config != null && Commons.vertifyMobileNumber(config.getUserName())) {
            mobiles.put(config.getUserName());
        }
        ApiHandler.reply(webView, item, true, mobiles);
    }
}
