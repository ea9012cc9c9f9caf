package com.netease.yunxin.kit.roomkit.api.model

/**
 * 系统设备
 * @param protocol 呼叫协议
 * @param deviceAddress 设备地址
 * @param name 设备名称
 */
class NERoomSystemDevice(val protocol: NERoomSipDeviceInviteProtocolType, val deviceAddress: String, val name: String?)
