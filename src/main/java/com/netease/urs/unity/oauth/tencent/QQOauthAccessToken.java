/*
 * Turns a QQ login response, handed over as a JSONObject, into public fields. parseResponse reads
 * each key with optString or optLong, so a missing key gives an empty string or zero rather than
 * an error. It also converts the relative expires_in seconds into an absolute deadline in
 * milliseconds. isAccessTokenValid only checks that a token string is present, not that this
 * deadline is still ahead.
 */
package com.netease.urs.unity.oauth.tencent;

import android.text.TextUtils;

import com.netease.urs.android.http.Reserved;

import org.json.JSONObject;

public class QQOauthAccessToken implements Reserved {


    // 如下为获取token的返回
    public String  ret;
    public String  openId;          // openId
    public String  accessToken;     // accessToken
    public String  payToken;        // pay_token
    public long    expiresIn;       // 过期时间点（毫秒）
    public String  pf;
    public String  pfKey;
    public String  msg;
    public String  loginCost;
    public String  queryAuthorityCost;
    public String  authorityCost;


    /**
     * Returns null for a null response. Any other argument that is not a JSONObject makes the cast
     * below throw ClassCastException.
     */
    public static QQOauthAccessToken parseResponse(Object response) {
        if(response == null)
            return null;

        final QQOauthAccessToken ret = new QQOauthAccessToken();

        final JSONObject obj = (JSONObject) response;
        ret.ret = obj.optString("ret");
        ret.openId = obj.optString("openid");
        ret.accessToken = obj.optString("access_token");
        ret.payToken = obj.optString("pay_token");
        long second = obj.optLong("expires_in");
        //将过期时间转成毫秒
        ret.expiresIn = System.currentTimeMillis() + second * 1000L;
        ret.pf = obj.optString("pf");
        ret.pfKey = obj.optString("pfkey");
        ret.msg = obj.optString("msg");
        ret.loginCost = obj.optString("login_cost");
        ret.queryAuthorityCost = obj.optString("query_authority_cost");
        ret.authorityCost = obj.optString("authority_cost");

        return ret;
    }

    public boolean isAccessTokenValid() {
        return !TextUtils.isEmpty(accessToken);
    }

    @Override public String toString() {
        return "ret: " + ret + ", "
               + "openid: " + openId + ", "
               + "access_token: " + accessToken + ", "
               + "pay_token: " + payToken + ", "
               + "expires_in: " + expiresIn + ", "
               + "pf: " + pf + ", "
               + "pfkey: " + pfKey + ", "
               + "msg: " + msg + ", "
               + "query_authority_cost: " + queryAuthorityCost + ", "
               + "authority_cost: " + authorityCost;
    }
}
