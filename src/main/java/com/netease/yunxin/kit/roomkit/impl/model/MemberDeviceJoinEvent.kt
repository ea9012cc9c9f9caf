/*
 * Sequenced room event whose JSON "data" field is parsed into the detail of devices that joined.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class MemberDeviceJoinEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @SerializedName("data")
  val detail: MemberDeviceJoinDetail,
) : SequenceRoomEvent
