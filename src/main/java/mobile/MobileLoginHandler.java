/*
 * Signs in with "mobile" and "password", reporting as MOBILE; the country code comes from
 * "country" and defaults to 86.
 */
package mobile;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.jsbridge.LoginType;

import org.json.JSONObject;

public class MobileLoginHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.requestMobileLogin(data.optString("mobile"), data.optString("password"), data.optString("country", "86"));
    }

    @Override
    protected LoginType loginType() {
        return LoginType.MOBILE;
    }
}
