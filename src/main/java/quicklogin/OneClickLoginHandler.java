/*
 * Signs in with the one-click "token" from the page, reporting as ONE_CLICK; a missing token is
 * sent as an empty string.
 */
package quicklogin;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.jsbridge.LoginType;

import org.json.JSONObject;

public class OneClickLoginHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.requestOneClickLogin(data.optString("token"));
    }

    @Override
    protected LoginType loginType() {
        return LoginType.ONE_CLICK;
    }
}
