/*
 * Bridge handler whose call ignores the incoming data and asks the login API to request the app
 * configuration.
 */
package common;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;

import org.json.JSONObject;

public class GetAppConfigHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.requestAppConfig();
    }
}
