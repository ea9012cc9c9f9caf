/*
 * Groups one room's multi-device switch with the devices connected in it.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class RoomDeviceListItem(
  val roomUuid: String, // 房间 uuid
  val multiDeviceEnabled: Boolean, // 房间的多设备开关状态
  val devices: List<MyConnectedDeviceInfo>, // 当前房间内的设备
)
