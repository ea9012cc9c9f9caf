/*
 * Global, mutable OAuth credentials for each channel, all null until assigned. needInit reports
 * whether at least one channel has enough credentials to start.
 */
package com.netease.urs.unity.oauth;

import android.text.TextUtils;

public class OauthConfig {
    public static String ALIPAY_APP_ID = null;
    public static String ALIPAY_APP_SECRET = null;
    public static String ALIPAY_PID = null;
    public static String ALIPAY_RSA_PRIV = null;
    public static String ALIPAY_SCOPE = null;
    public static String ALIPAY_TARGET_ID = null;
    public static String QQ_APP_ID = null;
    public static String QQ_APP_SECRET = null;
    public static String QQ_REDIRECT_URL = null;
    public static String QQ_SCOPE = null;
    public static String SINA_APP_ID = null;
    public static String SINA_APP_SECRET = null;
    public static String SINA_REDIRECT_URL = null;
    public static String SINA_SCOPE = null;
    public static String WECHAT_APP_ID = null;
    public static String WECHAT_APP_SECRET = null;
    public static String WECHAT_SCOPE = null;

    public static boolean needInit() {
        // QQ, Sina and WeChat each need an app id and secret. Alipay needs an app id, pid and
        // target id but not a secret. For example, QQ_APP_ID alone gives false.
        return (!TextUtils.isEmpty(QQ_APP_ID) && !TextUtils.isEmpty(QQ_APP_SECRET)) || (!TextUtils.isEmpty(SINA_APP_ID) && !TextUtils.isEmpty(SINA_APP_SECRET)) || ((!TextUtils.isEmpty(WECHAT_APP_ID) && !TextUtils.isEmpty(WECHAT_APP_SECRET)) || (!TextUtils.isEmpty(ALIPAY_APP_ID) && !TextUtils.isEmpty(ALIPAY_PID) && !TextUtils.isEmpty(ALIPAY_TARGET_ID)));
    }

    /**
     * Has no effect.
     */
    public static void openDebug() {
    }
}
