/*
 * Settings for the WEIBO channel: key, secret and scope as in AuthConfig, plus a redirect address.
 * The redirect address is fixed at construction and has no setter. The three-argument constructor
 * fills in SINA_DEFAULT_SCOPE, a comma-separated list of permissions.
 */
package com.netease.urs.unity.oauth.expose;

/**
 * 微博授权配置
 * DEFAULT_REDIRECT_URL 默认是https://api.weibo.com/oauth2/default.html
 * SINA_DEFAULT_SCOPE 微博默认的SCOPE
 */
public class WeiboAuthConfig extends AuthConfig {
    /**
     * 新浪微博默认跳转地址
     */
    public static final String DEFAULT_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * 新浪微博默认SCOPE
     */
    public static final String SINA_DEFAULT_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    private final String redirectURL;

    /**
     * 使用默认SCOPE
     *
     * @param appKey
     * @param appSecret
     * @param redirectURL
     */
    public WeiboAuthConfig(String appKey, String appSecret, String redirectURL) {
        // The four-argument form takes scope third and the redirect fourth, so a caller switching
        // forms must move the redirect argument.
        this(appKey, appSecret,SINA_DEFAULT_SCOPE,redirectURL);
    }


    public WeiboAuthConfig(String appKey, String appSecret, String scope, String redirectURL) {
        super(appKey, appSecret, scope);
        this.redirectURL = redirectURL;
    }

    @Override
    public AuthChannel getAuthChannel() {
        return AuthChannel.WEIBO;
    }

    public String getRedirectURL() {
        return redirectURL;
    }
}
