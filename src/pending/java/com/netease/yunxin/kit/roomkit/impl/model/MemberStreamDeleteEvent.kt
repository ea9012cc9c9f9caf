package com.netease.yunxin.kit.roomkit.impl.model

import z1.c_2

/**
 * Only detail is event-specific; the rest overrides SequenceRoomEvent.
 */
data class MemberStreamDeleteEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @field:c_2("data")
  val detail: StreamDeleteDetail
) : SequenceRoomEvent
