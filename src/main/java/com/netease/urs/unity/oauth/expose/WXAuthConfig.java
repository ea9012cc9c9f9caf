/*
 * Settings for the WEIXIN channel: a key and secret with scope "snsapi_userinfo" unless another
 * scope is passed. getAuthChannel always answers WEIXIN.
 */
package com.netease.urs.unity.oauth.expose;

/**
 * 微信授权配置
 * DEFAULT_SCOPE 默认是snsapi_userinfo
 */
public class WXAuthConfig extends AuthConfig {
    public static final String DEFAULT_SCOPE = "snsapi_userinfo";

    /**
     * 默认scope授权
     * @param appKey
     * @param appSecret
     */
    public WXAuthConfig(String appKey, String appSecret){
        this(appKey,appSecret,DEFAULT_SCOPE);
    }
    public WXAuthConfig(String appKey, String appSecret, String scope) {
        super(appKey, appSecret, scope);
    }

    @Override
    public AuthChannel getAuthChannel() {
        return AuthChannel.WEIXIN;
    }

}
