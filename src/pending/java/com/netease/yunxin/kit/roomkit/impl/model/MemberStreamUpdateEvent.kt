package com.netease.yunxin.kit.roomkit.impl.model

import z1.c_2

/**
 * Shares the SequenceRoomEvent header; detail carries the update payload.
 */
data class MemberStreamUpdateEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @field:c_2("data")
  val detail: StreamUpdateDetail
) : SequenceRoomEvent
