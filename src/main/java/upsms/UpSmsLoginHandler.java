/*
 * Signs in after the user has sent the up SMS, passing the page's "token" and reporting as UP_SMS.
 */
package upsms;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.jsbridge.LoginType;

import org.json.JSONObject;

public class UpSmsLoginHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.upSmsLogin(data.optString("token"));
    }

    @Override
    protected LoginType loginType() {
        return LoginType.UP_SMS;
    }
}
