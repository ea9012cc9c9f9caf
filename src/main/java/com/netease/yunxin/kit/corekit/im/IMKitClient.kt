/*
 * A thin static wrapper over NIMClient that adds two pieces of state: whether initSDK has
 * returned, and the account of the last successful sign-in. Sign-in results arrive through the
 * SDK's RequestCallback and are mapped to LoginCallback. The observer getters hand back the SDK's
 * observer services unchanged.
 */
package com.netease.yunxin.kit.corekit.im

import android.content.Context
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver
import com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve
import com.netease.yunxin.kit.corekit.im.login.LoginCallback

/** The IM kit's entry over the SDK's V1 services: configuration, start, sign-in and observers. */
object IMKitClient {

  private var hasInit = false

  private var account: String? = null

  @JvmStatic
  fun getSDKVersion(): String = NIMClient.getSDKVersion()

  @JvmStatic
  fun config(context: Context, loginInfo: LoginInfo?, options: SDKOptions) {
    NIMClient.config(context, loginInfo, options)
  }

  @JvmStatic
  fun initSDK() {
    NIMClient.initSDK()
    // Set only after initSDK returns, so a throwing initSDK leaves hasInit false; nothing here
    // sets it back.
    hasInit = true
  }

  @JvmStatic fun hasInit(): Boolean = hasInit

  @JvmStatic fun getStatus(): StatusCode = NIMClient.getStatus()

  /**
   * Any status other than LOGINED counts as not signed in.
   */
  @JvmStatic fun hasLogin(): Boolean = getStatus() == StatusCode.LOGINED

  /** The account of the last successful sign-in, until sign-out. */
  @JvmStatic fun account(): String? = account

  @JvmStatic
  fun loginIM(info: LoginInfo, callback: LoginCallback<LoginInfo>?) {
    NIMClient.getService(AuthService::class.java).login(info).setCallback(
      object : RequestCallback<LoginInfo> {
        override fun onSuccess(param: LoginInfo?) {
          // Stores the account from the request, not from the returned param, which may be null.
          account = info.account
          callback?.onSuccess(param)
        }

        override fun onFailed(code: Int) {
          callback?.onError(code, "login failed")
        }

        override fun onException(exception: Throwable?) {
          // Exceptions map to code -1 with the message, or an empty string when there is none.
          callback?.onError(-1, exception?.message ?: "")
        }
      }
    )
  }

  @JvmStatic
  fun logoutIM(callback: LoginCallback<Void>?) {
    // Success is reported and the account cleared right after logout is issued, without waiting
    // for any SDK result.
    NIMClient.getService(AuthService::class.java).logout()
    account = null
    callback?.onSuccess(null)
  }

  @JvmStatic
  fun getSDKLifecycleObserver(): SdkLifecycleObserver =
    NIMClient.getService(SdkLifecycleObserver::class.java)

  @JvmStatic
  fun getAuthServiceObserver(): AuthServiceObserver =
    NIMClient.getService(AuthServiceObserver::class.java)

  @JvmStatic
  fun getChatRoomServiceObserver(): ChatRoomServiceObserver =
    NIMClient.getService(ChatRoomServiceObserver::class.java)

  @JvmStatic
  fun getPassthroughServiceObserve(): PassthroughServiceObserve =
    NIMClient.getService(PassthroughServiceObserve::class.java)
}
