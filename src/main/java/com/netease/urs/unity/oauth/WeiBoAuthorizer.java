/*
 * Runs Weibo login through the Weibo SDK, using the installed client or else the web flow, and
 * posts the outcome with sendResult. A valid session posts success with the token; otherwise it
 * posts 501 (invalid token), 500 (SDK error, with its detail text) or 502 (cancel, which URSOauth
 * treats as its cancel error). authorize must run before onActivityResult can do anything, because
 * it creates the API object and records the activity that the later callback needs.
 */
package com.netease.urs.unity.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.oauth.expose.WeiboAuthConfig;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WeiBoAuthorizer extends AbstractAuthorizer<WeiboAuthConfig> {

  private final WeiboAuthConfig mConfig;
  private IWBAPI mWBAPI;

  private Activity mActivity;

  public WeiBoAuthorizer(String product,WeiboAuthConfig config, Handler handler) {
    super(config, handler);
    setProduct(product);
    this.mConfig = config;
  }

  @Override
  public void authorize(Activity activity, String... options) {
    // The auth info is built from the config on every call, and a new API object is created and
    // registered each time, replacing the previous one.
    AuthInfo authInfo = new AuthInfo(getContext(), mConfig.getAppKey(), mConfig.getRedirectURL(), mConfig.getScope());
    mActivity = activity;
    mWBAPI = WBAPIFactory.createWBAPI(activity);
    mWBAPI.registerApp(getContext(), authInfo);

    WbAuthListener authListener = new WbAuthListener() {
      @Override
      public void onComplete(Oauth2AccessToken token) {
        if(token.isSessionValid()) {
          sendResult(AuthResult.ofSuccess(token.getAccessToken(), token));
        } else {
          sendResult(AuthResult.ofError(URSException.ofBisuness(501, "WEIBO Token Invalid")));
        }
      }

      @Override
      public void onError(UiError uiError) {
        sendResult(AuthResult.ofError(URSException.ofBisuness(500, uiError.errorDetail)));
      }

      @Override
      public void onCancel() {
        sendResult(AuthResult.ofError(URSException.ofBisuness(502, "Sina Auth Canceled")));
      }
    };
    // The client flow is used when the Weibo app is installed; otherwise the web flow is used.
    if(mWBAPI.isWBAppInstalled()) {
      mWBAPI.authorizeClient(activity, authListener);
    } else {
      mWBAPI.authorizeWeb(activity, authListener);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Before any authorize, mWBAPI is null and results are ignored; the activity passed on is the
    // one from the latest authorize.
    if(mWBAPI != null) {
      mWBAPI.authorizeCallback(mActivity, requestCode, resultCode, data);
    }
  }
}
