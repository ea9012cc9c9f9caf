package com.netease.yunxin.kit.roomkit.api

/**
 * SDK 版本
 */
data class NESDKVersions(
    /**
     * IM 版本号
     */
    val imVersion: String,
    /**
     * RTC 版本号
     */
    val rtcVersion: String,
    /**
     * 互动白板版本号
     */
    val whiteboardVersion: String,
    /**
     * RoomKit SDK 版本号
     */
    val roomKitVersion: String
)
