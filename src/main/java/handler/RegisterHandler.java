package handler;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.jsbridge.LoginType;

import org.json.JSONObject;

/**
 * Mail sign-up done: the register token from the page (or the sign-up callback URL's "token"
 * query) activates the new account and signs it in.
 */
public class RegisterHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        String token = data.optString("registerToken", null);
        if (token == null && item.getData() != null) {
            token = android.net.Uri.parse(item.getData().replace("#/", "")).getQueryParameter("token");
        }
        api.mailRegisterLogin(token);
    }

    @Override
    protected LoginType loginType() {
        return LoginType.MAIL_REGISTER;
    }
}
