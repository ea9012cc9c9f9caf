package com.netease.urs.unity.oauth.expose;

import android.app.Activity;
import android.content.Intent;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.oauth.AuthResult;

/**
 * Each channel implementation is bound to its own AuthConfig subclass through T. The host activity
 * must forward onActivityResult for the flow to complete.
 */
public interface Authorizer<T extends AuthConfig> extends Reserved{

    public T getAuthConfig();
    /**
     * 授权
     *
     * @param activity     Activity
     * @param args         可选参数
     */
    public void authorize(Activity activity,String...args);

    /**
     * 退出授权
     */
    public void logout();

    /**
     * Activity onActivityResult响应
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 释放资源
     */
    public void release();
    /**
     * @param result 登录结果
     */
    public void sendResult(AuthResult result);
}
