/*
 * Holds a sequenced room event whose payload Gson reads from the JSON key "data" into detail, a
 * StreamDeleteDetail.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class MemberStreamDeleteEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @field:SerializedName("data")
  val detail: StreamDeleteDetail
) : SequenceRoomEvent
