/*
 * Carries the outcome of one OAuth attempt. The code is SUCCESS (1) or ERROR (16); a success holds
 * a token and the raw result, and an error holds the URSException in result and its code in
 * errorCode.
 */
package com.netease.urs.unity.oauth;

import android.text.TextUtils;

import com.netease.urs.android.http.Reserved;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.expose.vo.AuthAccessToken;

public class AuthResult implements Reserved {
    static final int ERROR = 16;
    static final int SUCCESS = 1;
    public String accessToken;
    public int errorCode;
    public Object result;
    public int resultCode = SUCCESS;

    public AuthResult(String accessToken, Object result) {
        this(SUCCESS, 0, accessToken, result);
    }

    public static AuthResult ofError(URSException exception) {
        return new AuthResult(ERROR, exception.getCode(), null, exception);
    }

    public static AuthResult ofSuccess(String accessToken, Object result) {
        return new AuthResult(SUCCESS, 0, accessToken, result);
    }

    /**
     * A success with an empty token and an error without a URSException both give null. For
     * example, ofSuccess("", x) returns null rather than an empty token.
     */
    public AuthAccessToken getAuthAccessToken() {
        if (this.resultCode == SUCCESS && !TextUtils.isEmpty(this.accessToken)) {
            return new AuthAccessToken().setAccessToken(this.accessToken).setOauthTokenObject(this.result);
        } else if (this.resultCode == ERROR && (this.result instanceof URSException)) {
            return new AuthAccessToken().setError((URSException) this.result);
        } else {
            return null;
        }
    }

    public AuthResult(int resultCode, int errorCode, String accessToken, Object result) {
        this.resultCode = resultCode;
        this.errorCode = errorCode;
        this.accessToken = accessToken;
        this.result = result;
    }
}
