/*
 * Two WebView hooks with the same parameters as UrlListener's, under other method names.
 */
package com.netease.urs.unity.jsbridge;

import android.webkit.WebView;

public interface WebListener {
    boolean interceptUrl(WebView view, String url);

    void onReceivedTitle(WebView view, String title);
}
