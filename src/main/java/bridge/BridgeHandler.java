/*
 * Contract for page command handlers: handle gets the view to answer and the command item.
 */
package bridge;

import android.webkit.WebView;

import com.netease.urs.unity.jsbridge.ThreadPools;

/**
 * Serves one page command.
 */
public interface BridgeHandler {
    void handle(WebView webView, ThreadPools item);
}
