/*
 * Payload of a waiting-room join: operation number, optional reason, total count and the joined
 * member.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class MemberJoinWaitingRoomDetail(
    val opNum: Long,
    val reason: String?,
    val total: Int,
    val member: WaitingRoomMemberInfo
)
