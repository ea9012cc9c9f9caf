/*
 * Payload listing the member devices that joined the given room.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MemberDeviceJoinDetail(
  val roomUuid: String,
  val members: List<MemberDeviceInfo>,
)
