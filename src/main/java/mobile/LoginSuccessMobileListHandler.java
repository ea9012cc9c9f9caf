package mobile;

import android.webkit.WebView;

import bridge.ApiHandler;
import bridge.BridgeHandler;

import com.netease.urs.unity.core.LoginAPIImpl;
import com.netease.urs.unity.jsbridge.ThreadPools;

import org.json.JSONArray;

/**
 * The mobile numbers that signed in on this device, newest first.
 */
public class LoginSuccessMobileListHandler implements BridgeHandler {
    @Override
    public void handle(WebView webView, ThreadPools item) {
        ApiHandler.reply(webView, item, true, new JSONArray(LoginAPIImpl.signedInMobiles(webView.getContext())));
    }
}
