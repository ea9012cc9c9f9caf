/*
 * Wraps the device lists by room, one RoomDeviceListItem per room.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class RoomMyConnectedDeviceListResult(
  val rooms: List<RoomDeviceListItem>, // 当前连接及所有达到开关打开的房间设备列表
)
