package com.netease.yunxin.kit.roomkit.api.service

import com.netease.yunxin.kit.roomkit.api.NEConnectedDevice

/**
 * 设备列表
 *
 * @property roomUuid String 房间id
 * @property isMultiDeviceEnabled Boolean 多设备是否开启   true：多设备模式，false：单设备模式
 * @property deviceList List<NEConnectedDevice> 设备列表
 */
data class NEInRoomDeviceListItem(
    val roomUuid: String,
    val isMultiDeviceEnabled: Boolean,
    val deviceList: List<NEConnectedDevice>,
)
