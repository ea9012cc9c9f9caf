/*
 * Holds a room event with sequence and snapshot fields; @field puts the Gson name "data" on the
 * backing field of detail, which Gson reads.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class MemberStreamResetEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @field:SerializedName("data")
  val detail: StreamResetDetail
) : SequenceRoomEvent
