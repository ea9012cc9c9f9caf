package com.netease.yunxin.kit.roomkit.impl.model

import z1.c_2

internal data class RoomPropertyUpdateEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @c_2("data") val detail: RoomPropertyUpdateDetail,
) : SequenceRoomEvent {
  /**
   * Null when the detail has no operator or the operator has no userUuid.
   */
  val operatorUuid: String?
    get() = detail.operator?.userUuid
}
