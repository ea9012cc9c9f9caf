/*
 * Shows a web page in a TabWebView with a title bar and back button, loading the URL passed in the
 * intent. Links the page opens launch another TabActivity unless this one was itself started from
 * a TabActivity, in which case they load in place. Two fixed URLs are handled directly: one closes
 * the screen and the other is passed to the MAIL_REGISTER handler. Lifecycle callbacks pause,
 * resume and tear down the WebView.
 */
package com.netease.urs.unity.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.urs.unity.R;

import bridge.InterceptType;
import handler.RegisterHandler;

public class TabActivity extends androidx.appcompat.app.AppCompatActivity {

    private TabWebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, TabActivity.class);
        intent.putExtra("extra_tab_url", url);
        // A screen opened from another tab gets intercept false, so its own links load in place:
        // the first tab opens a second one, and the second opens no third.
        if (context instanceof TabActivity) {
            //由Tab激活调用，不进行重复拦截
            intent.putExtra("extra_intercept_override_url", false);
        }

        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);

        // Defaults to true when started from any context other than a TabActivity.
        final boolean intercept = getIntent().getBooleanExtra("extra_intercept_override_url", true);

        webView = (TabWebView)findViewById(R.id.activity_tab_web_view);
        final TextView titleView = (TextView)findViewById(R.id.activity_tab_title_tv);
        webView.listener = new UrlListener() {
            @Override
            public boolean shouldOverrideUrl(WebView webView, String url) {
                if ("https://signup-close.example#/".equals(url)) {
                    finish();
                    return true;
                } else if ("https://signup-callback.example#/".equals(url)) {

                    // Casts the handler registered for MAIL_REGISTER to RegisterHandler and passes
                    // the callback URL as data with id -1.
                    RegisterHandler handler = (RegisterHandler)JsBridge.INSTANCE.getHandler(InterceptType.MAIL_REGISTER);
                    handler.handle(webView, new ThreadPools(-1, null, url));

                    return true;
                }

                if (intercept) {
                    TabActivity.start(TabActivity.this, url);
                }
                // Returning false lets TabWebView fall back to the default WebViewClient loading
                // in this same view.
                return intercept;
            }

            @Override
            public void onTitleChanged(WebView webView, String title) {
                titleView.setText(title);
            }
        };
        findViewById(R.id.activity_tab_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title-bar back button steps through WebView history first and closes the
                // screen only when none is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        String url = getIntent().getStringExtra("extra_tab_url");
        webView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        // pauseTimers pauses the timers of every WebView in the process, and onResume resumes
        // them.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        webView.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The view is blanked, cleared and detached from its parent before destroy is called.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();

        ViewGroup parent = (ViewGroup) webView.getParent();
        parent.removeView(webView);

        webView.destroy();
        super.onDestroy();
    }
}
