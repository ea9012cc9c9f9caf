/*
 * A WebView that reports page titles and link clicks to a WebListener, switches to the backup
 * start URL when the current one fails to load, and clears history after leaving the local 404
 * page so back never returns to it.
 */
package com.netease.urs.unity.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UnityWebView extends BaseWebView {
    /**
     * Set by UnityActivity after the view is inflated; each use checks for null, so it may be
     * unset.
     */
    WebListener listener;

    @Override
    protected void onTitle(WebView view, String title) {
        if (listener != null) {
            listener.onReceivedTitle(view, title);
        }
    }

    /**
     * Holds the 404 page URL while that page is the latest history entry, and is null otherwise.
     */
    private String errorPageUrl;

    public UnityWebView(Context context) {
        this(context, (AttributeSet) null);
    }

    public UnityWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void init() {
        super.init();
        setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                if ("file:///android_asset/404.html".equals(url)) {
                    UnityWebView.this.errorPageUrl = url;
                } else if ("file:///android_asset/404.html".equals(UnityWebView.this.errorPageUrl)) {
                    UnityWebView.this.errorPageUrl = null;
                    webView.clearHistory();
                    return;
                }
                super.doUpdateVisitedHistory(webView, url, isReload);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Urls urls = Urls.INSTANCE;
                // Only a failure of the current start URL moves to the backup. Errors for other
                // resources leave the choice unchanged.
                if (failingUrl.equals(urls.getCurrentUrl())) {
                    urls.switchBackupUrl();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d("jsbridge", "UrsWebView.shouldOverrideUrlLoading-->" + url);
                // The listener gets the first say; if it does not consume the URL, default
                // handling applies.
                if (UnityWebView.this.listener != null && UnityWebView.this.listener.interceptUrl(webView, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading((WebView) null, url);
            }
        });
    }
}
