/*
 * Signs in with a mail account from "username" and "password", reporting as MAIL; "captcha" is
 * passed as null when the page sends none.
 */
package mail;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.jsbridge.LoginType;

import org.json.JSONObject;

public class MailLoginHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        api.requestMailLogin(data.optString("username"), data.optString("password"), data.optString("captcha", null));
    }

    @Override
    protected LoginType loginType() {
        return LoginType.MAIL;
    }
}
