/*
 * Hosts the sign-in web page in a UnityWebView and connects it to native code: onCreate fills the
 * shared JsBridge with one handler per JsCommand, then loads the start page, or a bundled 404 page
 * when offline. Links inside the login hosts load in place, and any other link opens in
 * TabActivity. Activity results and permission answers are routed back to the matching bridge
 * handlers, so handlers must be registered before those callbacks arrive. SdkInitializer runs once
 * the core SDK for the bridge's product has started. It registers quick-login and third-party
 * OAuth handlers only when the matching SDK classes can be loaded.
 */
package com.netease.urs.unity.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.urs.unity.R;
import com.netease.urs.unity.core.UnityCore;
import com.netease.urs.unity.core.http.impl.response.AppConfigResponse;
import com.netease.urs.unity.core.library.UnityBaseParam;
import com.netease.urs.unity.core.proguard.NoProguard;
import com.netease.urs.unity.core.shared.ShareLoginConfig;
import com.netease.urs.unity.oauth.URSOauth;
import com.netease.urs.unity.oauth.expose.AuthConfig;
import com.netease.urs.unity.oauth.expose.QQAuthConfig;
import com.netease.urs.unity.oauth.expose.WXAuthConfig;
import com.netease.urs.unity.oauth.expose.WeiboAuthConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import common.BehaviorVerifyHandler;
import common.GetAppConfigHandler;
import common.JsCommand;
import common.RefreshHandler;
import common.SetClauseRuleHandler;
import downsms.DownSmsLoginHandler;
import downsms.SendDownSmsHandler;
import mail.MailLoginHandler;
import mobile.IsRegisterPhoneHandler;
import mobile.LoginSuccessMobileListHandler;
import mobile.MobileLoginHandler;
import network.NetworkUtils;
import oauthlogin.OauthLoginHandler;
import quicklogin.GetMobileNumHandler;
import quicklogin.OneClickLoginHandler;
import register.DownSmsRegisterHandler;
import register.MailRegisterHandler;
import register.PwdSetAfterRegisterHandler;
import register.SendDownSmsForRegisterHandler;
import register.UpSmsRegisterHandler;
import share.GetShareAppListHandler;
import share.ShareLoginHandler;
import upsms.AutoSendUpSmsHandler;
import upsms.ManualSendUpSmsHandler;
import upsms.UpSmsLoginHandler;

public class UnityActivity extends AppCompatActivity {

    @NoProguard
    public static final int RESULT_CODE = 971;

    @NoProguard
    public static final String LOGIN_RESULT = "login_result";

    /**
     * Bound in onCreate; every lifecycle method below uses it without a null check, so they rely
     * on onCreate having run first.
     */
    private UnityWebView webView;

    private static boolean isLoginHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device language, so letters such as 'I'
        // always map to 'i'.
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("auth2.example") || host.endsWith(".auth2.example")
                || host.equals("auth.example") || host.endsWith(".auth.example");
    }

    /**
     * Click handler for the title bar's back view. The view argument is not used; the web history
     * is unwound before the screen is closed.
     */
    private void goBackOrFinish(View view) {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            finish();
        }
    }

    @NoProguard
    public static void startActivityForResult(Activity activity, int requestCode) {
        startActivityForResult(activity, requestCode, (Map<String, String>) null);
    }

    /**
     * With a null map the screen opens with no extras. Otherwise the keys and values are written
     * as two separate string lists under "keys" and "values". If copying throws, the error is
     * printed and the intent is still launched.
     */
    @NoProguard
    public static void startActivityForResult(Activity activity, int requestCode, Map<String, String> map) {
        Intent intent = new Intent(activity, UnityActivity.class);
        if (map != null) {
            try {
                intent.putStringArrayListExtra("keys", new ArrayList(map.keySet()));
                intent.putStringArrayListExtra("values", new ArrayList(map.values()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The first branch rebuilds the shared-app list after request 987 returns 472. The second
        // branch forwards requests 32973 and 11101 to the OAuth module, but only with RESULT_OK
        // (-1). Every other result goes to the superclass.
        if (requestCode == 987 && resultCode == 472) {
            ArrayList arrayList = new ArrayList();
            // Only shared apps that carry a sharedAccount are handed to the GET_SHARE_APP_LIST
            // handler registered in onCreate.
            for (AppConfigResponse.ShareLogin.ShareApp shareApp : ShareLoginConfig.INSTANCE.getShareLogin().shareList) {
                if (shareApp.sharedAccount != null) {
                    arrayList.add(shareApp);
                }
            }
            ((GetShareAppListHandler) JsBridge.INSTANCE.getHandler(JsCommand.GET_SHARE_APP_LIST)).onShareAppsLoaded(arrayList);
        } else if ((requestCode == 32973 || requestCode == 11101) && resultCode == -1) {
            // URSOauth is looked up by the bridge's current product, so the result reaches the
            // authorizer set up in SdkInitializer.onOauthConfig.
            URSOauth.obtain(JsBridge.INSTANCE.product).onActivityResult(requestCode, resultCode, intent);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key steps back through web history first, and closes the screen only
        // when no history remains.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_unity);
        // A fresh 32-character hex request id is stored in shared static state each time this
        // screen is created. Earlier screens' requests therefore stop sharing the id.
        UnityBaseParam.reqId = UUID.randomUUID().toString().replace("-", "");
        final TextView textView = (TextView) findViewById(R.id.activity_unity_title_tv);
        this.webView = (UnityWebView) findViewById(R.id.activity_unity_web_view);
        // Returning true consumes the navigation. When offline, a short network-error toast is
        // shown and nothing loads. A non-login host is handed to TabActivity. Only login hosts
        // return false, so the web view loads them itself.
        this.webView.listener = new WebListener() {
            @Override
            public boolean interceptUrl(WebView view, String url) {
                if (!NetworkUtils.isAvailable(view.getContext())) {
                    Toast.makeText(view.getContext(), "网络异常，请稍后重试", 0).show();
                    return true;
                } else if (!isLoginHost(url)) {
                    // Pages outside the login hosts open in a separate tab screen
                    TabActivity.start(UnityActivity.this, url);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles containing "http", such as a page with no title showing its URL, are
                // ignored so the header keeps its last readable title.
                if (!title.contains("http")) {
                    textView.setText(title);
                }
            }
        };
        findViewById(R.id.activity_unity_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UnityActivity.this.goBackOrFinish(view);
            }
        });
        // A new handler map is built on each creation and replaces the bridge's handlers. Optional
        // handlers are added later through registerHandler.
        HashMap hashMap = new HashMap();
        hashMap.put(JsCommand.MAIL_LOGIN, new MailLoginHandler());
        hashMap.put(JsCommand.MAIL_REGISTER, new MailRegisterHandler());
        hashMap.put(JsCommand.MOBILE_LOGIN, new MobileLoginHandler());
        hashMap.put(JsCommand.IS_REGISTER_PHONE, new IsRegisterPhoneHandler());
        hashMap.put(JsCommand.LOGIN_SUCCESS_MOBILE_LIST, new LoginSuccessMobileListHandler());
        hashMap.put(JsCommand.SEND_DOWN_SMS_FOR_REGISTER, new SendDownSmsForRegisterHandler());
        hashMap.put(JsCommand.DOWN_SMS_REGISTER, new DownSmsRegisterHandler());
        hashMap.put(JsCommand.UP_SMS_REGISTER, new UpSmsRegisterHandler());
        hashMap.put(JsCommand.PWD_SET_AFTER_REGISTER, new PwdSetAfterRegisterHandler());
        hashMap.put(JsCommand.SEND_DOWN_SMS, new SendDownSmsHandler());
        hashMap.put(JsCommand.DOWN_SMS_LOGIN, new DownSmsLoginHandler());
        hashMap.put(JsCommand.AUTO_SEND_UP_SMS, new AutoSendUpSmsHandler());
        hashMap.put(JsCommand.MANUAL_SEND_UP_SMS, new ManualSendUpSmsHandler());
        hashMap.put(JsCommand.UP_SMS_LOGIN, new UpSmsLoginHandler());
        hashMap.put(JsCommand.GET_SHARE_APP_LIST, new GetShareAppListHandler());
        hashMap.put(JsCommand.SHARE_LOGIN, new ShareLoginHandler());
        hashMap.put(JsCommand.GET_APP_CONFIG, new GetAppConfigHandler());
        hashMap.put(JsCommand.SET_CLAUSE_RULE, new SetClauseRuleHandler());
        hashMap.put(JsCommand.BEHAVIOR_VERIFY, new BehaviorVerifyHandler());
        hashMap.put(JsCommand.REFRESH, new RefreshHandler());
        JsBridge.INSTANCE.setHandlers(hashMap);
        // The REFRESH handler loads the start page through the bridge only when a network is
        // available. Otherwise the local 404 page is shown, which UnityWebView remembers so it can
        // drop that page from history later.
        if (NetworkUtils.isAvailable(this)) {
            ((RefreshHandler) JsBridge.INSTANCE.getHandler(JsCommand.REFRESH)).dispatch(this.webView, null);
        } else {
            this.webView.loadUrl("file:///android_asset/404.html");
        }
        // Registered after the base handlers so that handlers added when the SDK starts sit
        // alongside them rather than being replaced.
        UnityCore.forProduct(JsBridge.INSTANCE.product).addInitCallback(new SdkInitializer());
    }

    @Override
    protected void onDestroy() {
        // Blanks the page and clears history, then detaches the view from its parent before
        // destroy(). A WebView must be removed from the view hierarchy before it is destroyed.
        this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        this.webView.clearHistory();
        ((ViewGroup) this.webView.getParent()).removeView(this.webView);
        this.webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.webView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, and resumeTimers
        // in onResume undoes it. The two calls must stay paired.
        this.webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A permission answer acts only when the first result is PERMISSION_GRANTED (0). Request
        // 739 starts the mobile-number fetch, request 785 sends the automatic upstream SMS, and
        // any other code goes to the superclass.
        if (requestCode != 739) {
            if (requestCode != 785) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else if (grantResults.length > 0 && grantResults[0] == 0) {
                ((AutoSendUpSmsHandler) JsBridge.INSTANCE.getHandler(JsCommand.AUTO_SEND_UP_SMS)).sendAutoUpSms();
            }
        } else if (grantResults.length > 0 && grantResults[0] == 0) {
            ((GetMobileNumHandler) JsBridge.INSTANCE.getHandler(JsCommand.GET_MOBILE_NUM)).fetch(this.webView);
        }
    }

    @Override
    protected void onResume() {
        this.webView.onResume();
        this.webView.resumeTimers();
        super.onResume();
    }

    /**
     * Callbacks from the core SDK's startup. Each optional feature depends on a class lookup, so a
     * missing third-party SDK disables that feature instead of crashing.
     */
    private static final class SdkInitializer implements UnityCore.InitCallback {
        private SdkInitializer() {
        }

        @Override
        public void onInit() {
            Class<?> cls;
            try {
                // The quick-login handlers, GET_MOBILE_NUM and ONE_CLICK_LOGIN, are registered
                // only when the quick-login listener class is on the classpath.
                cls = Class.forName("com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                cls = null;
            }
            if (cls != null) {
                JsBridge.INSTANCE.registerHandler(JsCommand.GET_MOBILE_NUM, new GetMobileNumHandler());
                JsBridge.INSTANCE.registerHandler(JsCommand.ONE_CLICK_LOGIN, new OneClickLoginHandler());
            }
        }

        @Override
        public void onOauthConfig(AppConfigResponse.OauthConfig oauthConfig, AppConfigResponse.OauthToggle oauthToggle) {
            Class<?> cls;
            Class<?> cls2;
            Class<?> cls3;
            // A channel is added only when both its server toggle is on and its SDK class loads;
            // for example, wx on without the WeChat SDK adds nothing. OAUTH_LOGIN is registered
            // only when at least one channel was added, but URSOauth.setup runs every time, even
            // with an empty array.
            ArrayList arrayList = new ArrayList();
            if (oauthToggle.qq) {
                try {
                    cls = Class.forName("com.tencent.tauth.IUiListener");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    cls = null;
                }
                if (cls != null) {
                    arrayList.add(new QQAuthConfig(oauthConfig.qqConfig.appId, oauthConfig.qqConfig.appSecret));
                }
            }
            if (oauthToggle.wx) {
                try {
                    cls2 = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    cls2 = null;
                }
                if (cls2 != null) {
                    arrayList.add(new WXAuthConfig(oauthConfig.wxConfig.appId, oauthConfig.wxConfig.appSecret));
                }
            }
            if (oauthToggle.wb) {
                try {
                    cls3 = Class.forName("com.sina.weibo.sdk.auth.AuthInfo");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    cls3 = null;
                }
                if (cls3 != null) {
                    arrayList.add(new WeiboAuthConfig(oauthConfig.wbConfig.appId, oauthConfig.wbConfig.appSecret, "https://api.weibo.com/oauth2/default.html"));
                }
            }
            if (arrayList.size() > 0) {
                JsBridge.INSTANCE.registerHandler(JsCommand.OAUTH_LOGIN, new OauthLoginHandler());
            }
            URSOauth.setup(JsBridge.INSTANCE.product, (AuthConfig[]) arrayList.toArray(new AuthConfig[0]));
        }
    }
}
