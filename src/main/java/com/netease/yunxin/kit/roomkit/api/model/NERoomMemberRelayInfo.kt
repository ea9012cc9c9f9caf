package com.netease.yunxin.kit.roomkit.api.model

/**
 * 房间出入房消息扩展字段。
 */
data class NERoomMemberRelayInfo(
    /**
     * 触发本次溢房出入房行为的房间 UUID。
     */
    val fromRoomUuid: String
)
