/*
 * Sequenced room event with app key, sequence, snapshot, room id and command; its payload sits
 * under the JSON key data as a RoomClosedDetail.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

internal data class RoomClosedEvent(
  override val appKey: String?,
  override val sequence: Int,
  override val snapshot: String?,
  override val roomUuid: String,
  override val cmd: Int,
  @SerializedName("data") val detail: RoomClosedDetail
) : SequenceRoomEvent
