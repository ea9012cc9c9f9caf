package com.netease.yunxin.kit.roomkit.api

/** 已连接设备 */
data class NEConnectedDevice(
    /// 成员rtc id
    val rtcUid: Long,
    /// 成员客户端的类型
    val clientType: NEClientType,
    /// 成员客户端的设备号
    val deviceId: String,
    /// 语音已连接
    val isAudioConnected: Boolean = false,
    /// 开启麦克风
    val isAudioOn: Boolean = false,
    /// 开启摄像头
    val isVideoOn: Boolean = false,
    /// 分享屏幕
    val isSharingScreen: Boolean = false,
    /// 分享系统音频
    val isSharingSystemAudio: Boolean = false
)
