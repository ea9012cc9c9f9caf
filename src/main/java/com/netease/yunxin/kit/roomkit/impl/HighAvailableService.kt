/*
 * Bridges to the native room_base library, exchanging JSON strings through Gson. The library loads
 * once, when the object is first initialized; if loading fails, init returns false and domain
 * queries return code -1 without calling native code.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.google.gson.Gson
import com.netease.yunxin.kit.roomkit.api.NEDomainInfoResult
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal object HighAvailableService {
  private const val TAG = "HighAvailableService"
  private var libraryLoaded = false
  private val gson by lazy {
    Gson()
  }

  const val SERVER_TYPE_ONLINE = 0
  const val SERVER_TYPE_TEST = 1

  init {
    // Load errors such as UnsatisfiedLinkError are swallowed, so the object still initializes.
    try {
      System.loadLibrary("room_base")
      libraryLoaded = true
      RoomLog.i(TAG, "load library success")
    } catch (t: Throwable) {
      // ignore
    }
  }

  fun init(config: HighAvailableInitConfig): Boolean {
    if (!libraryLoaded)
      return false
    try {
      // Any throwable from Gson or native code is logged and falls through to return false.
      return nativeInit(gson.toJson(config)).also {
        RoomLog.i(TAG, "init result: $it")
      }
    } catch (t: Throwable) {
      RoomLog.e(TAG, "init failed: ${t.message}")
    }
    return false
  }

  fun getAvailableDomainInfo(appKey: String): NEDomainInfoResult {
    if (!libraryLoaded)
      return NEDomainInfoResult(-1, "library not loaded", null)
    try {
      return nativeGetAvailableDomainInfo(appKey).also {
        RoomLog.i(TAG, "getAvailableDomainInfo result: $appKey $it")
      }.let {
        gson.fromJson(it, NEDomainInfoResult::class.java)
      }
    } catch (t: Throwable) {
      // Throwables from native code or JSON parsing become a code -1 result carrying their
      // message.
      return NEDomainInfoResult(-1, t.message, null)
    }
  }

  private external fun nativeInit(config: String): Boolean

  private external fun nativeGetAvailableDomainInfo(appKey: String): String
}
