/*
 * Payload listing the member devices that left the given room.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MemberDeviceLeaveDetail(
  val roomUuid: String,
  val members: List<MemberDeviceLeaveInfo>,
)
