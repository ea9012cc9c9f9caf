/*
 * Two WebView callbacks: one answers for a URL, one reports a page title change.
 */
package com.netease.urs.unity.jsbridge;

import android.webkit.WebView;

public interface UrlListener {
    boolean shouldOverrideUrl(WebView view, String url);

    void onTitleChanged(WebView view, String title);
}
