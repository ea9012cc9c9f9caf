/*
 * Asks the service whether an account exists for "mobile", with "areaCode" defaulting to 86.
 */
package mobile;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;

import org.json.JSONObject;

public class IsRegisterPhoneHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.requestCheckMobileAccountExist(data.optString("mobile"), data.optString("areaCode", "86"));
    }
}
