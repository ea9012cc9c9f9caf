package com.netease.yunxin.kit.roomkit.impl.model

import u3.c_2

/**
 * detail is non-null here, unlike appKey and snapshot.
 */
internal data class MemberDeviceJoinEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @c_2("data")
  val detail: MemberDeviceJoinDetail,
) : SequenceRoomEvent
