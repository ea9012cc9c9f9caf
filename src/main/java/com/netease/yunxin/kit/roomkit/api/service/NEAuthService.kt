package com.netease.yunxin.kit.roomkit.api.service

import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.model.NERoomIMAuthType

/**
 * Every call reports its result through an optional callback that defaults to null. renewToken is
 * the only one without that default, so callers must pass a callback or an explicit null.
 */
interface NEAuthService : NEBaseService {

  /** Auth listener */
  fun addAuthListener(listener: NEAuthListener)

  /** Remove auth listener */
  fun removeAuthListener(listener: NEAuthListener)

  /** Login state */
  val isLoggedIn: Boolean

  /**
   * Login authentication
   *
   * @param userUuid the user id
   * @param token the authentication token
   * @param callback callback for async mode
   */
  fun login(userUuid: String, token: String, callback: NECallback<Unit>? = null)

  /**
   * DynamicToken authentication
   *
   * @param userUuid the user id
   * @param dynamicToken the dynamic authentication token
   * @param nrtcAppKey the app key to authenticate with
   * @param callback callback for async mode
   */
  fun loginByDynamicToken(
      userUuid: String,
      dynamicToken: String,
      nrtcAppKey: String?,
      callback: NECallback<Unit>? = null,
  )

  /**
   * Same as the four-argument form but without the app key parameter. Here a third positional
   * argument is the callback, not an app key.
   */
  fun loginByDynamicToken(
      userUuid: String,
      dynamicToken: String,
      callback: NECallback<Unit>? = null,
  )

  /**
   * IM authentication
   *
   * @param userUuid the user id
   * @param imToken IM account token
   * @param extra extra info
   * @param type authentication type
   * @param callback callback for async mode
   */
  fun loginByIM(
      userUuid: String,
      imToken: String,
      extra: String? = null,
      type: NERoomIMAuthType,
      callback: NECallback<Unit>? = null,
  )

  /**
   * Logout
   *
   * @param callback callback for async mode
   */
  fun logout(callback: NECallback<Unit>? = null)

  /**
   * Renew the authentication token
   *
   * @param token the new authentication token
   * @param callback callback for async mode
   */
  fun renewToken(
      token: String,
      callback: NECallback<Unit>?,
  )
}
