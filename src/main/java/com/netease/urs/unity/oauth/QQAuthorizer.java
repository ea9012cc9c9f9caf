/*
 * Drives QQ login through the Tencent SDK and turns each SDK callback into an AuthResult posted
 * with sendResult, using business codes 300 (login not started), 301 (token rejected) and 302
 * (cancel). The authorizer is its own IUiListener, so results from login and from onActivityResult
 * both arrive at the same onCancel, onComplete and onError methods.
 */
package com.netease.urs.unity.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.oauth.expose.QQAuthConfig;
import com.netease.urs.unity.oauth.tencent.QQOauthAccessToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQAuthorizer extends AbstractAuthorizer<QQAuthConfig> implements IUiListener {

  Tencent mTencent;

  public QQAuthorizer(String product, QQAuthConfig config, Handler uiHandler) {
    super(config, uiHandler);
    setProduct(product);
    // Any failure creating the Tencent instance is swallowed and leaves mTencent null; authorize
    // then reports error 300 and logout does nothing.
    try {
      mTencent = Tencent.createInstance(getAppKey(), getContext());
    } catch (Throwable ignore) {}
  }

  @Override
  public void authorize(Activity activity, String... options) {
    // Login starts only when an instance exists and its session is not currently valid; in every
    // other case the caller gets error 300 instead of an SDK call.
    if(mTencent != null && !mTencent.isSessionValid()) {
      mTencent.login(activity, getScope(), this);
    } else {
      sendResult(AuthResult.ofError(URSException.ofBisuness(300, "QQ Session Invalid")));
    }
  }

  @Override
  public void logout() {
    if(mTencent != null) {
      mTencent.logout(getContext());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only these two request codes go to the Tencent SDK, which then calls back into this
    // listener.
    if(requestCode == 11101 || requestCode == 10102) {
      Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }
  }

  @Override
  public void onCancel() {
    sendResult(AuthResult.ofError(URSException.ofBisuness(302, "Auth Canceled")));
  }

  @Override
  public void onComplete(Object response) {
    // A token that fails isAccessTokenValid is reported as error 301 instead of a success.
    QQOauthAccessToken token = QQOauthAccessToken.parseResponse(response);
    AuthResult res = token.isAccessTokenValid() ?
        AuthResult.ofSuccess(token.accessToken, token) : AuthResult.ofError(URSException.ofBisuness(301, "QQ Token Invalid"));
    sendResult(res);
  }

  @Override
  public void onError(UiError uiError) {
    // The SDK's own error code is passed through unchanged, so URSOauth's cancel check on 302 only
    // matches results from onCancel.
    sendResult(AuthResult.ofError(URSException.ofBisuness(uiError.errorCode, uiError.errorMessage)));
  }
}
