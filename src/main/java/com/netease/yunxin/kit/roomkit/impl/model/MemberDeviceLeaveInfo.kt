package com.netease.yunxin.kit.roomkit.impl.model

/**
 * Identifies one departing device by its rtcUid; the leave reason may be null.
 */
internal data class MemberDeviceLeaveInfo(
    val userUuid: String, // 用户 uuid
    val rtcUid: Long, // 离开房间的 rtcUid
    val reason: MemberLeaveReason?, // 离开原因
)
