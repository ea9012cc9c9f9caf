/*
 * Finishes registration by up SMS with the page's "token", reporting as UP_SMS_REG; a missing
 * token is sent as an empty string.
 */
package register;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.jsbridge.LoginType;

import org.json.JSONObject;

public class UpSmsRegisterHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.upSmsRegister(data.optString("token"));
    }

    @Override
    protected LoginType loginType() {
        return LoginType.UP_SMS_REG;
    }
}
