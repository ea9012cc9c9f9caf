/*
 * Holds a stream-update room event whose payload arrives under the JSON key "data" and lands in
 * detail; appKey and snapshot may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class MemberStreamUpdateEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @field:SerializedName("data")
  val detail: StreamUpdateDetail
) : SequenceRoomEvent
