/*
 * Settings for the QQ channel: a key and secret with scope "get_simple_userinfo" unless another
 * scope is passed. getAuthChannel answers QQ, not QQ_UNIONID.
 */
package com.netease.urs.unity.oauth.expose;

/**
 * 授权配置
 * DEFAULT_SCOPE 默认是get_simple_userinfo
 */
public class QQAuthConfig extends AuthConfig {
    public static final String DEFAULT_SCOPE = "get_simple_userinfo";
    /**
     * 使用默认scope
     * @param appKey
     * @param appSecret
     */
    public QQAuthConfig(String appKey, String appSecret){
        this(appKey,appSecret,DEFAULT_SCOPE);
    }
    public QQAuthConfig(String appKey, String appSecret, String scope) {
        super(appKey, appSecret, scope);
    }

    @Override
    public AuthChannel getAuthChannel() {
        return AuthChannel.QQ;
    }
}
