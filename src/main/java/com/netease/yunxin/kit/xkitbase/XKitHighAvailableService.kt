/*
 * Bridges Kotlin to a native high-availability library: init turns the config into JSON for
 * nativeInit, and getAvailableDomainInfo parses the native JSON reply into a result object. Both
 * calls return early when XKitBaseLoader reports the library is not loaded, and both turn
 * exceptions into a return value instead of throwing.
 */
package com.netease.yunxin.kit.xkitbase

import android.util.Log
import com.google.gson.Gson

object XKitHighAvailableService {

  const val SERVER_TYPE_ONLINE: Int = 0
  const val SERVER_TYPE_TEST: Int = 1

  private const val TAG = "HighAvailableService"

  private external fun nativeInit(json: String): Boolean
  private external fun nativeGetAvailableDomainInfo(appKey: String): String

  fun init(
    config: XKitHAInitConfig
  ): Boolean {
    if (!XKitBaseLoader.isLoaded()) return false
    // Any exception, including one from the native call, is logged and mapped to false.
    return runCatching {
      val jsonString = gson.toJson(config)
      val result = nativeInit(jsonString)
      Log.i(TAG, "init result: $result")
      result
    }.onFailure {
      Log.e(TAG, "init failed: ${it.message}")
    }.getOrDefault(false)
  }

  fun getAvailableDomainInfo(appKey: String): XKitHADomainInfoResult {
    if (!XKitBaseLoader.isLoaded()) return XKitHADomainInfoResult(-1, "library not loaded", null)
    // Exceptions, including Gson parse errors, become a code -1 result carrying the exception
    // message.
    return runCatching {
      val resultString = nativeGetAvailableDomainInfo(appKey)
      Log.i(TAG, "getAvailableDomainInfo result: $appKey $resultString")
      gson.fromJson(resultString, XKitHADomainInfoResult::class.java)
    }.getOrElse { XKitHADomainInfoResult(-1, it.message, null) }
  }

  private val gson by lazy { Gson() }
}
