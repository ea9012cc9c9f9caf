/*
 * A BaseWebView that forwards page titles and URL loads to a UrlListener, which TabActivity sets.
 * Its WebViewClient asks the listener first and falls back to the default loading behaviour when
 * the listener declines or is absent.
 */
package com.netease.urs.unity.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TabWebView extends BaseWebView {
    /**
     * Package-private and assigned after construction, so loads and titles before assignment are
     * not reported.
     */
    UrlListener listener;

    @Override
    protected void onTitle(WebView view, String title) {
        if (listener != null) {
            listener.onTitleChanged(view, title);
        }
    }

    public TabWebView(Context context) {
        super(context);
    }

    public TabWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initWebViewClient() {
        super.initWebViewClient();
        this.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("jsbridge", "TabWebView.shouldOverrideUrlLoading-->" + url);
                if (listener != null && listener.shouldOverrideUrl(view, url)) {
                    return true;
                }
                // Reached when the listener is absent or returns false, so the URL loads in this
                // view.
                return super.shouldOverrideUrlLoading(null, url);
            }
        });


    }

}
