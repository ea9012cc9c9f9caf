/*
 * Integer error codes for the login flow, grouped by channel in blocks of one hundred: the 300s
 * for QQ, the 400s for WX, the 500s for WEIBO and the 600s for ALIPAY.
 */
package com.netease.urs.unity.oauth.expose;

import com.netease.urs.android.http.Reserved;

/**
 * 登录授权过程中错误码定义
 */
public interface AuthError extends Reserved{
    /** 腾讯 */
    public static final int QQ_SESSION_INVALID = 300;
    /** 腾讯 */
    public static final int QQ_TOKEN_INVALID = 301;
    /** 腾讯 */
    public static final int QQ_CANCELED = 302;

    /** 未安装微信客户端 */
    public static final int WX_NOT_INSTALLED = 400;
    /** 微信响应异常 */
    public static final int WX_RESPONSE_INVALID = 409;
    /** 微信令牌异常 */
    public static final int WX_TOKEN_INVALID = 410;
    /** 微信获取用户信息异常 */
    public static final int WX_TASK_ERROR = 411;

    /** 微博用户取消 */
    public static final int WEIBO_CANCELED = 502;
    /** 新浪微博令牌非法 */
    public static final int WEIBO_TOKEN_INVALID = 501;
    /** 新浪微博内部错误 */
    public static final int WEIBO_INNER_ERROR = 500;

    public static final int ALIPAY_RESULT_ERROR = 601;
}
