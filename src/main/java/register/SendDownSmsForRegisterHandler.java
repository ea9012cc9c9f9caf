/*
 * Asks the service to text a registration code to "mobile"; no area code is sent.
 */
package register;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;

import org.json.JSONObject;

public class SendDownSmsForRegisterHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.sendDownSmsForRegister(data.optString("mobile"));
    }
}
