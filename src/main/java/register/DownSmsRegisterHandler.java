/*
 * Registers with "mobile" and the SMS "code" sent to it, reporting as DOWN_SMS_REG; missing keys
 * are sent as empty strings.
 */
package register;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.jsbridge.LoginType;

import org.json.JSONObject;

public class DownSmsRegisterHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.downSmsRegister(data.optString("mobile"), data.optString("code"));
    }

    @Override
    protected LoginType loginType() {
        return LoginType.DOWN_SMS_REG;
    }
}
