/*
 * Loads the current login URL into the WebView, or, when a sign-in service host is configured, the
 * same path, encoded query and encoded fragment placed after that host.
 */
package common;

import android.net.Uri;
import android.webkit.WebView;

import bridge.BridgeHandler;

import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.jsbridge.ThreadPools;
import com.netease.urs.unity.jsbridge.Urls;

/**
 * Loads the login page that Urls gives; a set sign-in service host takes the place of its host.
 */
public class RefreshHandler implements BridgeHandler {
    @Override
    public void handle(WebView webView, ThreadPools item) {
        dispatch(webView, item);
    }

    public void dispatch(WebView webView, ThreadPools item) {
        String host = NEConfig.getCurrentHost();
        String url = Urls.INSTANCE.getCurrentUrl();
        Uri uri = Uri.parse(url);
        // For a URL whose path is /login, query x=1 and fragment top, rest is /login?x=1#top; a
        // missing query or fragment adds nothing.
        String rest = uri.getPath()
                + (uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : "")
                + (uri.getEncodedFragment() != null ? "#" + uri.getEncodedFragment() : "");
        // A null or empty host keeps the original URL unchanged.
        webView.loadUrl(host != null && !host.isEmpty() ? host + rest : url);
    }
}
