/*
 * Parses the WX token response text into public fields, with each missing key defaulting to an
 * empty string, or to -1 for expires_in. Unlike QQOauthAccessToken, expiresIn keeps the relative
 * seconds as sent rather than an absolute time.
 */
package com.netease.urs.unity.oauth.tencent;

import android.text.TextUtils;

import com.netease.urs.android.http.Reserved;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Section 1 : 获取access_token的返回
 *          a) access_token
 *          b) expires_in （秒）
 *          c) refresh_token
 *          d) openid
 *          e) scope
 *          f) unionid
 */
public class WechatAccessToken implements Reserved {


    public String accessToken; // accessToken
    /**
     * Relative lifetime in seconds; -1 means the response had no expires_in.
     */
    public int    expiresIn;   // 超时时间（s）
    public String refreshToken;
    public String openId;
    public String scope;
    public String unionId;

    public static WechatAccessToken parseResponse(String response) throws JSONException {
        final WechatAccessToken ret = new WechatAccessToken();

        // Malformed text makes this constructor throw JSONException, which propagates to the
        // caller.
        final JSONObject obj = new JSONObject(response);
        ret.accessToken = obj.optString("access_token", "");
        ret.expiresIn = obj.optInt("expires_in", -1);
        ret.refreshToken = obj.optString("refresh_token", "");
        ret.openId = obj.optString("openid", "");
        ret.scope = obj.optString("scope", "");
        ret.unionId = obj.optString("unionid", "");

        return ret;
    }

    /**
     * True whenever access_token was present and non-empty; expiry is not checked.
     */
    public boolean isAccessTokenValid() {
        return !TextUtils.isEmpty(accessToken);
    }

    @Override public String toString() {
        return "access_token: " + accessToken + ", "
               + "expires_in: " + expiresIn + ", "
               + "refresh_token: " + refreshToken + ", "
               + "openid: " + openId + ", "
               + "scope: " + scope + ", "
               + "unionid: " + unionId;
    }
}
