package quicklogin;

import android.webkit.WebView;

import bridge.ApiHandler;
import bridge.BridgeHandler;

import com.netease.urs.unity.jsbridge.ThreadPools;

/**
 * Pre-fetching the carrier's number needs the one-click SDK's carrier link, which is absent: the
 * page is told it can't.
 */
public class GetMobileNumHandler implements BridgeHandler {
    private ThreadPools item;

    @Override
    public void handle(WebView webView, ThreadPools item) {
        this.item = item;
        fetch(webView);
    }

    public void fetch(WebView webView) {
        ApiHandler.reply(webView, item, false, "mobile number unavailable");
    }
}
