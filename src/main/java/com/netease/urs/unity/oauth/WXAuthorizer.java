/*
 * Runs WeChat login: authorize sends a SendAuth request to the installed WeChat app, handleIntent
 * passes WeChat's reply intent to a handler the caller supplies, and requestWXToken exchanges a
 * code at WeChat's access_token endpoint with an async POST. WXResponseReader turns the response
 * body into a WechatAccessToken or throws a URSException with code 409, 410 or 411. The result
 * then reaches onSuccess or onError, which post an AuthResult through sendResult. WXAuthResult
 * puts the token's openId into the AuthAccessToken that URSOauth reads.
 */
package com.netease.urs.unity.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.expose.vo.AuthAccessToken;
import com.netease.urs.unity.core.http.AsyncHttpComms;
import com.netease.urs.unity.core.http.ResponseReader;
import com.netease.urs.unity.core.http.URSHttp;
import com.netease.urs.unity.core.http.comms.AsyncCommsBuilder;
import com.netease.urs.unity.core.http.comms.HttpCommsBuilder;
import com.netease.urs.unity.core.util.Trace;
import com.netease.urs.unity.oauth.expose.WXAuthConfig;
import com.netease.urs.unity.oauth.expose.vo.PWXToken;
import com.netease.urs.unity.oauth.tencent.WechatAccessToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 用于微信授权登录
 *
 */

public class WXAuthorizer extends AbstractAuthorizer<WXAuthConfig> implements AsyncHttpComms.AsyncCommsCallback {

  private static final String DEFAULT_STATE = "urs-sdk-android-oauth-wx";
  public static final String WECHAT_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
  private final IWXAPI mWXApi;

  public WXAuthorizer(String product, WXAuthConfig config, Handler uiHandler) {
    super(config, uiHandler);
    setProduct(product);
    // Needs the URSOauth instance for this product to be in the factory already, with its context
    // set, for the API to get a context.
    mWXApi = WXAPIFactory.createWXAPI(URSOauth.obtain(product).getContext(), config.getAppKey());
    mWXApi.registerApp(config.getAppKey());
  }

  @Override
  public void authorize(Activity activity, String... options) {
    // The first option, if any, is the state: authorize(activity, "abc") sends state "abc", while
    // no options sends DEFAULT_STATE.
    String state = options != null && options.length > 0 ? options[0] : DEFAULT_STATE;
    if(mWXApi.isWXAppInstalled()) {
      SendAuth.Req request = new SendAuth.Req();
      request.state = state;
      request.scope = getScope();
      mWXApi.sendReq(request);
    } else {
      // Without the WeChat app nothing is sent and the caller gets error 400.
      sendResult(AuthResult.ofError(URSException.ofBisuness(400, "WeiXin Not Installed")));
    }
  }

  /**
   * 解析intent数据。
   * @param intent
   * @param handler  微信回调使用的IWXAPIEventHandler instance
   */
  public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
    mWXApi.handleIntent(intent, handler);
  }

  /**
   * 自定义，获取微信授权结果，非权威
   */
  public void requestWXToken(String code) {
    Trace.p(WXAuthorizer.class, "requestWXToken");
    // The custom reader does all parsing and validation; the builder's default conditions are
    // cleared and a string body is requested for it.
    AsyncHttpComms comms = URSHttp.async(this)
        .setResponseReader(new WXResponseReader())
        .clearConditions()
        .wantString();
    // The code is posted together with the configured app key and secret.
    comms.request(HttpMethod.POST, WECHAT_ACCESS_TOKEN_URL, new PWXToken(code, getAppKey(), getAppSecret()));
  }

  @Override
  public void onError(URSException e, AsyncCommsBuilder builder, int reqToken, Object attachment) {
    Trace.p(WXAuthorizer.class, "WX Error:%s", e);
    sendResult(AuthResult.ofError(e));
  }

  @Override
  public void onSuccess(Object result, AsyncCommsBuilder builder, int reqToken, Object attachment) {
    Trace.p(WXAuthorizer.class, "WX Response:%s", result);
    // Any other result type posts nothing, so the pending callback gets no result from this
    // request.
    if(result instanceof WechatAccessToken) {
      WechatAccessToken token = (WechatAccessToken) result;
      sendResult(new WXAuthResult(token.accessToken, result));
    }
  }

  @Override
  public void release() {
    super.release();
    // The WeChat registration made in the constructor is undone after the base release.
    mWXApi.unregisterApp();
  }

  public static class WXAuthResult extends AuthResult {

    public WXAuthResult(String token, Object result) {
      super(token, result);
    }

    @Override
    public AuthAccessToken getAuthAccessToken() {
      // Only a successful result that holds a WechatAccessToken gets the openId and token object;
      // anything else falls back to the base conversion.
      return resultCode == SUCCESS && result instanceof WechatAccessToken ?
          new AuthAccessToken().setAccessToken(accessToken).setOpenId(((WechatAccessToken) result).openId).setOauthTokenObject(result)
          : super.getAuthAccessToken();
    }
  }

  public static class WXResponseReader implements ResponseReader {

    @Override
    public Object read(HttpCommsBuilder<?, ?> builder, HttpResponse httpResponse) {
      try {
        String res = httpResponse.getResponseAsString("utf-8");
        if(TextUtils.isEmpty(res)) {
          // An empty body becomes error 409 before any parsing is tried.
          throw URSException.ofBisuness(409, "WX Response is empty");
        }
        WechatAccessToken token = WechatAccessToken.parseResponse(res);
        if(token.isAccessTokenValid()) {
          return token;
        } else {
          // A parsed but invalid token becomes error 410, with the raw body included in the
          // message.
          throw URSException.ofBisuness(410, "WeiXin token invalid:" + res);
        }
      } catch (URSException e) {
        // Rethrown as it is so 409 and 410 keep their codes, instead of being caught below and
        // wrapped as 411.
        throw e;
      } catch (Exception e) {
        throw URSException.ofBisuness(411, e.getMessage());
      }
    }

    @Override
    public Object findBizError(HttpResponse httpResponse) {
      // Returning null means there is no separate business-error check; read handles all
      // validation.
      return null;
    }
  }
}
