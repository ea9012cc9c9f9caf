package oauthlogin;

import android.app.Activity;
import android.webkit.WebView;

import bridge.ApiHandler;

import com.netease.urs.unity.core.INELoginAPI;
import com.netease.urs.unity.jsbridge.JsBridge;
import com.netease.urs.unity.jsbridge.LoginType;
import com.netease.urs.unity.oauth.URSOauth;
import com.netease.urs.unity.oauth.expose.AuthConfig;

import org.json.JSONObject;

/**
 * Third-party sign-in ("channel": the channel's code): the channel's authorizer asks its app; a
 * token it gives signs in at the service, any failure goes back to the page.
 */
public class OauthLoginHandler extends ApiHandler {
    @Override
    protected void call(INELoginAPI api, JSONObject data) {
        URSOauth oauth = URSOauth.obtain(JsBridge.INSTANCE.product);
        AuthConfig.AuthChannel channel = AuthConfig.AuthChannel.from(data.optInt("channel", -1));
        if (oauth == null || channel == AuthConfig.AuthChannel.UNKNOWN || oauth.getAuthConfig(channel) == null) {
            reply(false, "oauth channel unavailable");
            return;
        }
        oauth.authorize((Activity) webView.getContext(), channel, this);
    }

    @Override
    protected LoginType loginType() {
        return LoginType.OAUTH;
    }
}
