/*
 * Holds one Authorizer per configured third-party channel for a product and runs OAuth login
 * through them, passing the third-party token on to URSdk's oauthLogin. setup builds the instance,
 * hands it to NELoginAPIFactory and creates an authorizer for each config. authorize then stores
 * the caller's callback under the channel code, throttles repeated starts and starts the
 * authorizer. Authorizers report back with AuthResult messages to mResultHandler on the main
 * thread, which takes out the callback, maps failures to Oauth error 101 (cancel) or 102, and
 * otherwise forwards the token. mUsingChannel remembers the active channel so the deprecated
 * onActivityResult can route results without being told the channel.
 */
package com.netease.urs.unity.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;

import error.ErrorCategory;

import com.netease.urs.unity.core.NELoginAPIFactory;
import com.netease.urs.unity.core.URSdk;
import com.netease.urs.unity.core.URSdkCapability;
import com.netease.urs.unity.core.URSdkEnv;
import com.netease.urs.unity.core.expose.MethodReserved;
import com.netease.urs.unity.core.expose.URSAPI;
import com.netease.urs.unity.core.expose.URSAPICallback;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.expose.vo.AuthAccessToken;
import com.netease.urs.unity.core.util.Trace;
import com.netease.urs.unity.oauth.expose.AlipayAuthConfig;
import com.netease.urs.unity.oauth.expose.AuthConfig;
import com.netease.urs.unity.oauth.expose.Authorizer;
import com.netease.urs.unity.oauth.expose.QQAuthConfig;
import com.netease.urs.unity.oauth.expose.WXAuthConfig;
import com.netease.urs.unity.oauth.expose.WeiboAuthConfig;
import com.netease.urs.unity.oauth.tencent.QQOauthAccessToken;
import com.netease.urs.unity.oauth.tencent.WechatAccessToken;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

/**
 * 第三方授权
 */

public class URSOauth implements URSdkCapability, IAuth, MethodReserved{

  private static final String NAME = "urs-oauth";
  //register context
  private Context mAppContext;

  /**
   * Keyed by AuthChannel code; configuring the same channel twice replaces the earlier authorizer.
   */
  private final SparseArray<Authorizer> mAuthorizers = new SparseArray<>();
  /**
   * One pending callback per channel code, held softly: if it is collected before the result
   * arrives, the result is dropped silently, and a second authorize on the same channel replaces
   * the first callback.
   */
  private final SparseArray<AuthCallbackRef> mAuthCallbacks = new SparseArray<>();
  /**
   * Last start time per channel code in elapsedRealtime milliseconds; being static, the throttle
   * is shared by the instances of every product.
   */
  private static final SparseArray<Long> sTimes = new SparseArray<>();

  public static String sCurrentProduct = "";
  private static long CONFIG_MIN_REQ_INTERVAL = TimeUnit.SECONDS.toMillis(3);
  public static void setMinCallInterval(long timeInMillis) {
    CONFIG_MIN_REQ_INTERVAL = timeInMillis;
  }

  private AuthConfig.AuthChannel mUsingChannel;

  private final Handler mResultHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

    @Override
    public boolean handleMessage(Message msg) {
      mUsingChannel = null;
      // arg1 is used as the channel code, the same key that authorize stored the callback and
      // start time under.
      int code = msg.arg1;
      AuthResult res = (AuthResult) msg.obj;
      // Clearing the start time lets the next authorize on this channel begin at once instead of
      // waiting out the interval.
      sTimes.remove(code);

      SoftReference<URSAPICallback> sr = mAuthCallbacks.get(code);
      URSAPICallback callback = sr == null ? null : sr.get();
      mAuthCallbacks.remove(code);
      Trace.p(URSOauth.class,"3rd auth done");
      // Without a live callback the result is discarded; the entries above are still removed.
      if(callback == null){
        return true;
      }

      // AuthResult.ERROR is treated as failure; any other result code continues as a successful login.
      if(res.resultCode == AuthResult.ERROR) {
        // 101: auth canceled by user, 102: third-party error
        int ec = 102;
        boolean auth_canceled;
        // Each channel code has its own cancel error: 302 and 502 are the cancel codes that
        // QQAuthorizer and WeiBoAuthorizer send. For example, errorCode 302 under channel code 1
        // yields Oauth error 101, while the same 302 under code 3 yields 102, and any unlisted
        // code always yields 102.
        switch (code){
          case 1:
            auth_canceled = res.errorCode == 302;
            break;
          case 3:
            auth_canceled = res.errorCode == 502;
            break;
          case 13:
            auth_canceled = res.errorCode == -2;
            break;
          default:
            auth_canceled=false;
        }

        if(auth_canceled){
          ec = 101;
        }
        callback.onError(URSAPI.OAUTH_LOGIN, URSException.of(ErrorCategory.Oauth, ec, null));
      } else {
        AuthAccessToken token = res.getAuthAccessToken();
        // A success result without a token is still reported to the caller, as third-party error
        // 102.
        if(token == null) {
          callback.onError(URSAPI.OAUTH_LOGIN, URSException.of(ErrorCategory.Oauth, 102, null));
          return true;
        }
        String accessToken = token.getAccessToken();
        // The numeric channel code, as text, is sent as the channel id for the server login.
        String channelId = String.valueOf(code);
        String openId = token.getOpenId();

        // A refresh token is filled in only for these three token types, and for QQ the ret field
        // goes in that position; any other token object leaves it null.
        String refreshToken = null;
        Object oauthTokenObject = token.getOauthTokenObject();
        if(oauthTokenObject instanceof WechatAccessToken) {
          refreshToken = ((WechatAccessToken)oauthTokenObject).refreshToken;
        } else if(oauthTokenObject instanceof QQOauthAccessToken) {
          refreshToken = ((QQOauthAccessToken)oauthTokenObject).ret;
        } else if(oauthTokenObject instanceof Oauth2AccessToken) {
          refreshToken = ((Oauth2AccessToken)oauthTokenObject).getRefreshToken();
        }

        // The caller's callback is handed on to the URSdk login for this instance's product, so
        // later results reach it from there.
        URSdk.customize(product, callback).build()
          .oauthLogin(channelId, accessToken, refreshToken, openId);
      }

      return true;
    }
  });

  /**
   * Adds no behaviour beyond SoftReference; the callback is held softly so this map does not keep
   * it alive.
   */
  private final class AuthCallbackRef extends SoftReference<URSAPICallback> {

    public AuthCallbackRef(URSAPICallback r) {
      super(r);
    }

  }

  /**
   * Looks up the instance stored in the factory under NAME; the overload below picks one product's
   * instance.
   */
  public static URSOauth obtain() {
    return (URSOauth) NELoginAPIFactory.getCapability(NAME);
  }

  public static URSOauth obtain(String product) {
    return (URSOauth) NELoginAPIFactory.getCapability(product, NAME);
  }

  private String product;

  private URSOauth(String product) {
    this.product = product;
  }

  /**
   * The instance goes to the factory before any authorizer is built, because WXAuthorizer's
   * constructor reaches the context through URSOauth.obtain(product). An unsupported config throws
   * midway, leaving the earlier configs registered.
   */
  public static void setup(String product,AuthConfig... configs) {
    URSOauth instance = new URSOauth(product);
    NELoginAPIFactory.setup(product, instance);
    for(AuthConfig config : configs) {
      instance.support(config,product);
    }
  }

  /**
   * 申明支持的第三方 平台相关信息
   */
  private <T extends AuthConfig> URSOauth support(T config,String product) {
    AbstractAuthorizer<T> auth = null;
    // ALIPAY falls through to ALIPAY_V2 and QQ to QQ_UNIONID, so each pair shares one authorizer
    // class; any other channel leaves auth null and throws below.
    switch (config.getAuthChannel()) {
      case WEIBO: auth = (AbstractAuthorizer<T>) new WeiBoAuthorizer(product,(WeiboAuthConfig) config, mResultHandler);
        break;
      case ALIPAY:;
      case ALIPAY_V2: auth = (AbstractAuthorizer<T>) new AlipayAuthorizer((AlipayAuthConfig) config, mResultHandler);
        break;
      case WEIXIN: auth = (AbstractAuthorizer<T>) new WXAuthorizer(product,(WXAuthConfig) config, mResultHandler);
        break;
      case QQ:;
      case QQ_UNIONID: auth = (AbstractAuthorizer<T>) new QQAuthorizer(product,(QQAuthConfig) config, mResultHandler);
        break;
    }

    if(auth == null) {
      throw new UnsupportedOperationException("暂不支持该三方授权");
    }
    // Covers AlipayAuthorizer, whose constructor receives no product.
    auth.setProduct(product);
    mAuthorizers.put(config.getAuthChannel().code, auth);
    return this;
  }

  /**
   * 触发登录
   * @param activity   宿主activity，必须非空
   * @param channel    Channel 见左。
   * @param callback   回调，必须非空
   */
  @Override
  public void authorize(Activity activity, AuthConfig.AuthChannel channel, URSAPICallback callback,String... options) {
    // Static, so it is overwritten on every authorize and names the product of the latest call.
    sCurrentProduct = product;
    Authorizer authorizer = mAuthorizers.get(channel.code);
    // An unregistered channel throws instead of reporting through the callback.
    if(authorizer == null) {
      throw new UnsupportedOperationException(channel + "未找到或未注册");
    }
    // A start is allowed only if more than CONFIG_MIN_REQ_INTERVAL ms have passed since the last
    // start on this channel: with 3000 ms, a start at 10000 blocks a call at 12000 (2000 is not
    // greater than 3000) but allows one at 13001. A blocked call is only traced, and its callback
    // is never invoked.
    if(SystemClock.elapsedRealtime() - sTimes.get(channel.code, 0L) > CONFIG_MIN_REQ_INTERVAL) {
      sTimes.put(channel.code, SystemClock.elapsedRealtime());
      // The callback is stored before the authorizer starts, so it is in place for any result the
      // authorizer posts.
      mAuthCallbacks.put(channel.code, new AuthCallbackRef(callback));
      authorizer.authorize(activity, options);
      mUsingChannel = channel;
    } else {
      Trace.p(URSOauth.class, "Auth too offen");
    }
  }

  /**
   * 获取已注册三方相关配置信息
   */
  public <T extends AuthConfig> T getAuthConfig(AuthConfig.AuthChannel channel) {
    Authorizer ken = getAuthorizer(channel);
    // Gives null for an unregistered channel; the cast to T is unchecked, so asking for the wrong
    // config type fails where the caller uses the result.
    return (T) (ken == null ? null : ken.getAuthConfig());
  }

  /**
   * @return   Authorizer instance or null
   */
  public <T extends Authorizer> T getAuthorizer(AuthConfig.AuthChannel channel) {
    return (T) this.mAuthorizers.get(channel.code);
  }

  public Context getContext() {
    return this.mAppContext;
  }


  @Override
  public String[] requirePermissions() {
    return new String[0];
  }

  @Override
  public String requiredMinSdkVersion() {
    return "";
  }

  @Override
  public Object get() {
    return this;
  }

  /**
   * @return NAME
   */
  @Override
  public String getName() {
    return NAME;
  }

  /**
   * 登出特定第三方
   * @param channel    Channel 见左。
   */
  @Override
  public void logout(AuthConfig.AuthChannel channel) {
    Authorizer ken = this.mAuthorizers.get(channel.code);
    if(ken != null) {
      ken.logout();
    }
  }

  /**
   * 登出全部已申明的第三方
   */
  @Override
  public void logout() {
    Authorizer ken;
    for(int i = 0, l = this.mAuthorizers.size(); i < l; i++) {
      ken = this.mAuthorizers.valueAt(i);
      if(ken != null) {
        ken.logout();
      }
    }
  }

  @Override
  public void onActivityResult(AuthConfig.AuthChannel channel, int requestCode, int resultCode, Intent data) {
    Authorizer ken = this.mAuthorizers.get(channel.code);
    if(ken != null) {
      ken.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * 使用自动处理逻辑
   */
  @Deprecated
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Routes to the channel last started; with none known it offers the result to every
    // authorizer, each of which filters it in its own way. The channel is cleared afterwards
    // either way.
    if(mUsingChannel != null) {
      Trace.p(URSOauth.class,"On %s auth activity result", mUsingChannel);
      onActivityResult(mUsingChannel, requestCode, resultCode, data);
    } else {
      for(int i = 0, l = this.mAuthorizers.size(); i < l; i++) {
        mAuthorizers.valueAt(i).onActivityResult(requestCode, resultCode, data);
      }
    }
    mUsingChannel = null;
  }

  @Override
  public void release() {
    // Drops pending result messages with this what-code, then releases and forgets every
    // authorizer, so authorize throws for all channels until a new setup.
    mResultHandler.removeMessages(0xff);
    Authorizer a;
    for(int i = 0, l = this.mAuthorizers.size(); i < l; i++) {
      a = this.mAuthorizers.valueAt(i);
      a.release();
    }
    this.mAuthorizers.clear();
  }

  @Override
  public void setup(URSdkEnv env) {
    // WXAuthorizer gets its context from here, so it stays null until this runs.
    this.mAppContext = env.getContext();
  }
}
