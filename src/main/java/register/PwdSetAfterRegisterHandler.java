/*
 * Sets the password of a just-registered account from the page's "token" and "password", reporting
 * as PWD_SET_AFTER_REGISTER; missing keys become empty strings.
 */
package register;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.jsbridge.LoginType;

import org.json.JSONObject;

public class PwdSetAfterRegisterHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.setPwdByTokenForRegister(data.optString("token"), data.optString("password"));
    }

    @Override
    protected LoginType loginType() {
        return LoginType.PWD_SET_AFTER_REGISTER;
    }
}
