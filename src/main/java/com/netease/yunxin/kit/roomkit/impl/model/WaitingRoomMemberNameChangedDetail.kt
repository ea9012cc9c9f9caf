/*
 * Payload of a waiting-room rename: the renamed member and an optional operator.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class WaitingRoomMemberNameChangedDetail(
    val member: WaitingRoomMemberInfo,
    val operatorMember: WaitingRoomMemberInfo?
)
