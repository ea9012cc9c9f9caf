/*
 * Sets the WebView up inside its constructor and routes every WebViewClient through a wrapper: URL
 * loads go to JsBridge.INSTANCE.interceptUrl first and reach the app's client only when the bridge
 * does not take them. Subclasses hook in by overriding onTitle and initWebViewClient.
 */
package com.netease.urs.unity.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The login screens' WebView: JavaScript on, page titles to onTitle, and every client set on it
 * wrapped so that bridge commands (URSJsbridge://dispatch/...) go to JsBridge before the client
 * sees the URL.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs inside the constructor, so a subclass override of init or initWebViewClient
        // runs before that subclass's own fields are set.
        init();
    }

    protected void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitle(view, title);
            }
        });
        initWebViewClient();
    }

    protected void initWebViewClient() {
        // Goes through the overridden setWebViewClient, so even the default client is wrapped.
        setWebViewClient(new WebViewClient());
    }

    protected void onTitle(WebView view, String title) {
    }

    @Override
    public void setWebViewClient(final WebViewClient client) {
        // Each call wraps the new client afresh; only the callbacks overridden below are passed on
        // to it.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If the bridge takes the URL the client never sees it, and returning true stops
                // the WebView from loading it.
                return JsBridge.INSTANCE.interceptUrl(view, url) || client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request overload delegates to the string one, so both API paths pass through
                // the bridge.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                client.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }
}
