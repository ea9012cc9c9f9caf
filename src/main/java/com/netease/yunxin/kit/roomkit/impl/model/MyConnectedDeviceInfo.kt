package com.netease.yunxin.kit.roomkit.impl.model

/**
 * Describes one of the current user's connected devices, keyed by its own rtcUid.
 */
internal data class MyConnectedDeviceInfo(
  val rtcUid: Long, // 设备对应的 rtc uid
  val clientType: String, // 设备的登录类型
  val deviceId: String, // 设备的 uuid
)
