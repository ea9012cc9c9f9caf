package upsms;

import android.webkit.WebView;

import bridge.ApiHandler;
import bridge.BridgeHandler;

import com.netease.urs.unity.jsbridge.ThreadPools;

/**
 * Sending the up SMS from the app needs SMS sending, which this app does not hold: the page is
 * told it can't, so it falls back to the manual way.
 */
public class AutoSendUpSmsHandler implements BridgeHandler {
    private WebView webView;
    private ThreadPools item;

    @Override
    public void handle(WebView webView, ThreadPools item) {
        this.webView = webView;
        this.item = item;
        sendAutoUpSms();
    }

    public void sendAutoUpSms() {
        ApiHandler.reply(webView, item, false, "auto send up sms unavailable");
    }
}
