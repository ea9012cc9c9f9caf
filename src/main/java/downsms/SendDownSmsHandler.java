/*
 * Asks the service to text a sign-in code to "mobile"; "areaCode" defaults to 86.
 */
package downsms;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;

import org.json.JSONObject;

public class SendDownSmsHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.sendDownSmsForLogin(data.optString("mobile"), data.optString("areaCode", "86"));
    }
}
