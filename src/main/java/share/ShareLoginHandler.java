/*
 * Signs in with the "token" another app shared, reporting as SHARED; a missing token is sent as an
 * empty string.
 */
package share;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.jsbridge.LoginType;

import org.json.JSONObject;

public class ShareLoginHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.requestShareLogin(data.optString("token"));
    }

    @Override
    protected LoginType loginType() {
        return LoginType.SHARED;
    }
}
