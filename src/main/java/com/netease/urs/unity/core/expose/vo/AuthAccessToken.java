/*
 * Holds the result of a third-party token exchange: the access token, the open id, an untyped
 * token object and an error. Each setter returns the same instance, so a result can be built in
 * one chained expression.
 */
package com.netease.urs.unity.core.expose.vo;

import com.netease.urs.unity.core.expose.URSException;

/**
 * 第三方登录AccessToken
 *
 */
public class AuthAccessToken {

    private String accessToken;
    private String openId;
    private Object oauthTokenObject;
    /**
     * Carries a failure alongside the token fields; nothing here stops both an error and a token
     * from being set on the same object.
     */
    private URSException error;


    public String getAccessToken() {
        return accessToken;
    }

    public URSException getError() {
        return error;
    }

    public Object getOauthTokenObject() {
        return oauthTokenObject;
    }

    public String getOpenId() {
        return openId;
    }

    public AuthAccessToken setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public AuthAccessToken setError(URSException error) {
        this.error = error;
        return this;
    }

    public AuthAccessToken setOauthTokenObject(Object oauthTokenObject) {
        this.oauthTokenObject = oauthTokenObject;
        return this;
    }

    public AuthAccessToken setOpenId(String openId) {
        this.openId = openId;
        return this;
    }
}
