package common;

import android.webkit.WebView;

import bridge.BridgeHandler;

import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.jsbridge.ThreadPools;
import com.netease.urs.unity.jsbridge.Urls;

/**
 * Loads the login page: from the sign-in service's host when one is set, else the page's own
 * address.
 */
public class RefreshHandler implements BridgeHandler {
    @Override
    public void handle(WebView webView, ThreadPools item) {
        dispatch(webView, item);
    }

    public void dispatch(WebView webView, ThreadPools item) {
        String host = NEConfig.getCurrentHost();
        webView.loadUrl(host != null && !host.isEmpty() ? host + "/sdk/index.html" : Urls.INSTANCE.getCurrentUrl());
    }
}
