package com.netease.yunxin.kit.roomkit.impl.model

/**
 * member leaves the waiting room detail
 */
internal class MemberLeaveWaitingRoomDetail(
    val opNum: Long,

    /**
     * support for @MemberLeaveReason
     */
    val reason: String?,
    val total: Int,
    val member: WaitingRoomMemberInfo
)
