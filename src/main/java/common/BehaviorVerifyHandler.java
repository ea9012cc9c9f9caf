package common;

import android.webkit.WebView;

import bridge.ApiHandler;
import bridge.BridgeHandler;

import com.netease.urs.unity.jsbridge.ThreadPools;

/**
 * Behaviour verification (captcha) needs the verification SDK, which this app does not carry:
 * the page is told it can't be done.
 */
public class BehaviorVerifyHandler implements BridgeHandler {
    @Override
    public void handle(WebView webView, ThreadPools item) {
        ApiHandler.reply(webView, item, false, "behavior verify unavailable");
    }
}
