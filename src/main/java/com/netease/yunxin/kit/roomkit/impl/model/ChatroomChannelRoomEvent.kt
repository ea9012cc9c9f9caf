package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * 通道内的自定义通知
 */
internal data class ChatroomChannelRoomEvent(
    val type: Int,
    @SerializedName("data")
    val roomEvent: RoomEvent
)
