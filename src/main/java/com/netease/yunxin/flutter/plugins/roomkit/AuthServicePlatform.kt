/*
 * Serves Flutter's Pigeon AuthServiceApi calls by delegating to the room kit's NEAuthService, and
 * pushes auth status changes back through an AuthStatusEventSink. onAttachedToEngine sets up the
 * call handler, the sink and the listener; onDetachedFromEngine undoes all three on the same
 * messenger.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NEAuthListener
import com.netease.yunxin.kit.roomkit.api.service.NEAuthService

import io.flutter.embedding.engine.plugins.FlutterPlugin

class AuthServicePlatform : Pigeon.AuthServiceApi, IPlatform {
  /**
   * Resolved from NERoomKit on first access rather than at construction.
   */
  val authService: NEAuthService by lazy {
    NERoomKit.instance.getService(NEAuthService::class.java)
  }

  var authStatusEventSink: Pigeon.AuthStatusEventSink? = null
  /**
   * Lazy, so the same listener instance is added on attach and removed on detach.
   */
  private val authEventListener: NEAuthListener by lazy { AuthServiceEventListener(this) }

  override fun isLoggedIn(): Boolean {
    return authService.isLoggedIn
  }

  override fun login(account: String, token: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    // Flutter's result is wrapped by simpleCallback and handed to the service as its callback.
    authService.login(account, token, simpleCallback(result))
  }

  override fun loginByDynamicToken(
    account: String,
    token: String,
    authType: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    authService.loginByDynamicToken(account, token, authType, simpleCallback(result))
  }

  override fun logout(result: Pigeon.Result<Pigeon.SimpleResponse>) {
    authService.logout(simpleCallback(result))
  }

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    Pigeon.AuthServiceApi.setUp(binding.binaryMessenger, this)

    authStatusEventSink = Pigeon.AuthStatusEventSink(binding.binaryMessenger)

    authService.addAuthListener(authEventListener)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    Pigeon.AuthServiceApi.setUp(binding.binaryMessenger, null)

    // Clearing the sink first means the listener's null check drops any event that arrives before
    // the listener is removed.
    authStatusEventSink = null

    authService.removeAuthListener(authEventListener)
  }
}
