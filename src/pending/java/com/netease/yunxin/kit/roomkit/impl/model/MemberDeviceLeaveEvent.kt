package com.netease.yunxin.kit.roomkit.impl.model

import u3.c_2

/**
 * Matches MemberDeviceJoinEvent field for field except for the detail type.
 */
internal data class MemberDeviceLeaveEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @c_2("data")
  val detail: MemberDeviceLeaveDetail,
) : SequenceRoomEvent
