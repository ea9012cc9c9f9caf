/*
 * Central login coordinator, created lazily as a single instance. init must run first: it
 * validates the config, keeps the context and registers the URS API with the config's product and
 * accessId. launchLogin records a callback and opens LoginActivity, which later calls
 * loginByURSToken. loginByURSToken reads the stored URS token and app id for the product and sends
 * them through RequestClient. On either outcome it notifies the recorded launch callback and local
 * broadcast listeners of "yunxin_login" before the per-call callback. A successful login stores
 * the user model and passes out clones of it.
 */
package com.netease.yunxin.login;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.NELoginAPIFactory;
import com.netease.urs.unity.core.URSdk;
import com.netease.yunxin.login.module.AuthConfig;
import com.netease.yunxin.login.module.UserModel;

/**
 * 鉴权模块
 */

public class AuthManager {

    private Context context;

    private UserModel mUserInfo;

    private RequestCallback launchCallback;

    /**
     * Built from AuthConfig.getDefaultConfig(), so getAuthConfig returns a value before init; init
     * replaces it.
     */
    private AuthConfig authConfig = new AuthConfig(AuthConfig.getDefaultConfig());

    /**
     * AuthManager实例
     */
    public static AuthManager getInstance() {
        return AuthManagerHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization runs only once.
     */
    private static class AuthManagerHolder {
        public static final AuthManager instance = new AuthManager();
    }

    private AuthManager() {
    }

    // 初始化URS
    private void initURS() {
        NEConfig.NEConfigBuilder builder = new NEConfig.NEConfigBuilder();
        builder.product(authConfig.product).ursAccessId(authConfig.accessId);
        NELoginAPIFactory.createAPI(context, builder.build());
    }

    // 登录成功
    private void loginSuccess(UserModel userModel) {
        mUserInfo = userModel;
        // Listeners receive the result of clone() rather than the stored mUserInfo reference.
        notifyLoginSuccess(mUserInfo.clone());
    }

    /**
     * 获取鉴权配置
     */
    public AuthConfig getAuthConfig() {
        return authConfig;
    }

    /**
     * 初始化
     */
    public void init(Context context, AuthConfig config) {

        // Both checks run before any field is set, so a rejected config leaves the previous
        // context and config in place.
        if (config == null) {
            throw new LoginException("LoginConfig or FlutterEngine is null");
        }
        if (!config.checkParam()) {
            throw new LoginException("LoginConfig all params is necessary");
        }
        this.context = context;
        if (config != null) authConfig = config;

        initURS();
    }

    /**
     * 判断是否已经登录
     */
    public boolean isLogin() {
        // Only checks that a token is stored for the product; the token is not verified with the
        // server here.
        return URSdk.getConfig(authConfig.product).getToken() != null;
    }

    /**
     * 启动登录界面
     *
     * @param callback
     */
    public void launchLogin(RequestCallback callback) {
        // The callback stays set after notifications, so every later success or failure notice
        // also reaches it until another launchLogin replaces it. This needs init to have stored a
        // context.
        launchCallback = callback;
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 使用URS令牌登录
     *
     * @param callback
     */
    public void loginByURSToken(final RequestCallback callback) {
        String ursToken = URSdk.getConfig(authConfig.product).getToken();
        String appId = URSdk.getConfig(authConfig.product).getAppId();
        RequestClient.loginByURSToken(
                appId,
                ursToken, new RequestCallback() {
                    @Override
                    public void onFail(String msg) {
                        // Global notice first, then the caller's own callback. From RequestClient
                        // the message is always "login_fail".
                        getInstance().notifyLoginFail(msg);
                        if (callback != null) callback.onFail(msg);
                    }

                    @Override
                    public void onSuccess(UserModel userModel) {
                        loginSuccess(userModel);
                        // Gives the caller its own clone, separate from the reference passed to
                        // listeners.
                        if (callback != null) callback.onSuccess(userModel.clone());
                    }
                });
    }

    /**
     * 通知登录失败
     *
     * @param msg
     */
    public void notifyLoginFail(String msg) {
        if (launchCallback != null) launchCallback.onFail(msg);
        // Listeners of the "yunxin_login" action get code -1 and the failure's message.
        Intent intent = new Intent("yunxin_login");
        intent.putExtra("code", -1);
        intent.putExtra("msg", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 通知登录成功
     *
     * @param userModel
     */
    public void notifyLoginSuccess(UserModel userModel) {
        if (launchCallback != null) launchCallback.onSuccess(userModel);
        Intent intent = new Intent("yunxin_login");
        intent.putExtra("code", 200);
        intent.putExtra("msg", "yunxin login success");
        // The success broadcast carries code 200, a fixed message and the user model as JSON text
        // under "param".
        intent.putExtra("param", userModel.toJsonString().toString());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
