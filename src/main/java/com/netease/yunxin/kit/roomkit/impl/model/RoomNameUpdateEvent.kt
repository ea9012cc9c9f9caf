/*
 * Sequenced room event for a rename, with Gson mapping the JSON data object into detail.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class RoomNameUpdateEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @SerializedName("data") val detail: RoomNameUpdateDetail
) : SequenceRoomEvent {
  /**
   * Shortcut to the renaming member's userUuid, read through detail.operator.
   */
  val operatorUuid: String
    get() = detail.operator.userUuid
}
