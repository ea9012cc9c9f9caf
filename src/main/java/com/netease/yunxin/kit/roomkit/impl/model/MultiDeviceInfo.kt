/*
 * Bundles a device's multi-device state, client type and device ID.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MultiDeviceInfo(
  val state: Int, // 多设备状态
  val clientType: String, // 设备类型
  val deviceId: String, // 设备UUID
)
