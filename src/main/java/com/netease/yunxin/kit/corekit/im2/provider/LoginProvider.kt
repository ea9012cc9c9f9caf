/*
 * Forwards sign-in and sign-out to the IM SDK's V2 login service and reads the signed-in account
 * from it. SDK errors reach FetchCallback as code and desc.
 */
package com.netease.yunxin.kit.corekit.im2.provider

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService
import com.netease.nimlib.sdk.v2.auth.option.V2NIMLoginOption
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback

/** Sign-in through the IM SDK's V2 login service. */
object LoginProvider {

  private val loginService: V2NIMLoginService
    get() = NIMClient.getService(V2NIMLoginService::class.java)

  @JvmStatic
  fun login(account: String, token: String, option: V2NIMLoginOption, callback: FetchCallback<Void>?) {
    // Success carries no data, so the callback gets null.
    loginService.login(account, token, option, { callback?.onSuccess(null) }) { error ->
      callback?.onError(error.code, error.desc)
    }
  }

  @JvmStatic
  fun logout(callback: FetchCallback<Void>?) {
    loginService.logout({ callback?.onSuccess(null) }) { error -> callback?.onError(error.code, error.desc) }
  }

  /** The signed-in account, or "" when nobody is signed in. */
  @JvmStatic
  fun currentAccount(): String = loginService.loginUser ?: ""

  /**
   * Wraps the account id in a new V2NIMUser; null when nobody is signed in.
   */
  @JvmStatic
  fun currentUser(): V2NIMUser? = loginService.loginUser?.let { V2NIMUser(it) }
}
