/*
 * Response carrying waiting-room members, their total count and a nullable opNum.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

internal class GetMemberListResponse(
    val members: List<ApiWaitingRoomMember>,
    val total: Int,
    val opNum: Long?
)
