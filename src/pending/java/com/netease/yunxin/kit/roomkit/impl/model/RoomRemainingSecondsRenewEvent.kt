package com.netease.yunxin.kit.roomkit.impl.model

import z1.c_2

internal data class RoomRemainingSecondsRenewEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  val timestamp: Long?,
  @c_2("data") val renewData: RenewData
) : SequenceRoomEvent
