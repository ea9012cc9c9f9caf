/*
 * Signs in through Alipay. It builds a request string of key="value" pairs joined by '&', signs it
 * with the configured private key and appends the signature and sign type. A background task sends
 * the request to the Alipay SDK, and the response is mapped on the UI thread to an AuthResult sent
 * through the base class's Handler. Extra arguments to authorize are ignored.
 */
package com.netease.urs.unity.oauth;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.oauth.alipay.AlipayAccessToken;
import com.netease.urs.unity.oauth.alipay.AlipayAuthResponse;
import com.netease.urs.unity.oauth.alipay.SignUtils;
import com.netease.urs.unity.oauth.expose.AlipayAuthConfig;
import com.netease.urs.unity.oauth.expose.AuthConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlipayAuthorizer extends AbstractAuthorizer<AlipayAuthConfig> {

    AlipayAuthConfig mConfig;

    public AlipayAuthorizer(AlipayAuthConfig alipayAuthConfig, Handler handler) {
        super(alipayAuthConfig, handler);
        this.mConfig = alipayAuthConfig;
    }

    private String getAuthInfo() {
        AlipayAuthConfig alipayAuthConfig = this.mConfig;
        // The order of pairs here is the order that gets signed, so it must not change between
        // signing and sending. sign_date uses the device's local time.
        String appPart = "apiname=\"com.alipay.account.auth\"&app_id=\"" + alipayAuthConfig.getAppId() + "\"";
        String typePart = (appPart + "&app_name=\"mc\"") + "&auth_type=\"AUTHACCOUNT\"";
        return ((((((typePart + "&biz_type=\"openservice\"") + "&pid=\"" + this.mConfig.getPid() + "\"") + "&product_id=\"WAP_FAST_LOGIN\"") + "&scope=\"kuaijie\"") + "&target_id=\"" + this.mConfig.getTargetId() + "\"") + "&sign_date=\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + "\"");
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    @Override
    public void authorize(Activity activity, String... args) {
        new AuthInfoTask().execute(new Activity[]{activity});
    }

    /**
     * Returns null when signing yields an empty value or URL encoding fails; otherwise it returns
     * the request followed by &sign="…" and &sign_type="RSA".
     */
    public String formatAlipayAuthInfo() {
        String authInfo = getAuthInfo();
        String sign = SignUtils.sign(authInfo, this.mConfig.getAlipayPrivateClientKey());
        try {
            if (TextUtils.isEmpty(sign)) {
                return null;
            }
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return authInfo + "&sign=\"" + sign + "\"&" + getSignType();
    }

    class AuthInfoTask extends AsyncTask<Activity, Void, Object> {
        AuthInfoTask() {
        }

        @Override
        protected Object doInBackground(Activity... activities) {
            try {
                Activity activity = activities[0];
                String formatAlipayAuthInfo = AlipayAuthorizer.this.formatAlipayAuthInfo();
                AuthTask authTask = new AuthTask(activity);
                return AlipayAuthorizer.this.mConfig.getAuthChannel() == AuthConfig.AuthChannel.ALIPAY ? new AlipayAuthResponse(authTask.auth(formatAlipayAuthInfo, true)) : new AlipayAuthResponse(authTask.authV2(formatAlipayAuthInfo, true));
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object obj) {
            String message;
            if (obj instanceof Exception) {
                message = ((Exception) obj).getMessage();
            } else if (obj instanceof AlipayAuthResponse) {
                AlipayAuthResponse alipayAuthResponse = (AlipayAuthResponse) obj;
                if (!alipayAuthResponse.isStatusSuccess() || alipayAuthResponse.getAuthResult() == null) {
                    message = alipayAuthResponse.getMessage();
                } else {
                    AlipayAccessToken authResult = alipayAuthResponse.getAuthResult();
                    if (alipayAuthResponse.getAuthResult().getResultCode() == 200) {
                        AlipayAuthorizer.this.sendResult(AuthResult.ofSuccess(authResult.getAuthCode(), alipayAuthResponse.getAuthResult()));
                        return;
                    }
                    AlipayAuthorizer.this.sendResult(AuthResult.ofError(URSException.ofBisuness(authResult.getResultCode(), alipayAuthResponse.getMessage())));
                    return;
                }
            } else {
                return;
            }
            AlipayAuthorizer.this.sendResult(AuthResult.ofError(URSException.ofBisuness(601, message)));
        }
    }
}
