/*
 * Provides a stable device id. The value is computed once per process from the xkit preferences
 * file, falling back to the roomkit file. Only when both lack an id is a new dashless UUID
 * generated and saved to the xkit file. XKitUtils must hold the application context before first
 * access.
 */
package com.netease.yunxin.kit.corekit

import android.content.Context
import android.content.SharedPreferences
import com.netease.yunxin.kit.common.utils.XKitUtils
import java.util.UUID

/** 设备ID，首次使用时随机生成UUID并持久化保存 */
object XKitDeviceId {

  /** 存储的sharedPreferences文件名 */
  private const val SP_FILE_NAME = "xkit-deviceid"

  /** sp存储设备ID的key */
  private const val KEY_DEVICE_ID = "KEY_DEVICE_ID"

  private const val SP_FILE_NAME_COMPATIBLE = "roomkit-deviceid"

  private fun getDeviceIdCompatible():String? {
    val compatibleStore = XKitUtils.getApplicationContext().getSharedPreferences(SP_FILE_NAME_COMPATIBLE, Context.MODE_PRIVATE)
      return compatibleStore.getString(KEY_DEVICE_ID, null)
  }

  private val store: SharedPreferences by lazy {
    XKitUtils.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
  }

  val value: String by lazy {
    var deviceId = store.getString(KEY_DEVICE_ID, null)
    if (deviceId.isNullOrEmpty()) {
      deviceId = getDeviceIdCompatible()
    }
    if (deviceId.isNullOrEmpty()) {
      // A 36-character UUID minus its four dashes leaves 32 hex characters.
      deviceId = UUID.randomUUID().toString().replace("-", "")
      store.edit().putString(KEY_DEVICE_ID, deviceId).apply()
    }

    deviceId
  }
}
