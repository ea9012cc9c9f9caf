package com.netease.yunxin.kit.roomkit.impl.live

import com.netease.yunxin.kit.roomkit.api.NERoomLiveStreamVideoScaleMode

/**
 * 用户转码布局  请求类
 */
internal data class RoomLiveStreamUserTranscoding(
    val uuid: String,
    val pushVideo: Boolean = true,
    val pushAudio: Boolean = true,
    val adaption: NERoomLiveStreamVideoScaleMode? = null,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val zOrder: Int
)
