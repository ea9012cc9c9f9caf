/*
 * Holds a room event whose JSON "data" object, read by Gson into detail, names the member whose
 * ext changed.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class MemberExtChangeEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @SerializedName("data") val detail: MemberExtChangeDetail
) : SequenceRoomEvent
