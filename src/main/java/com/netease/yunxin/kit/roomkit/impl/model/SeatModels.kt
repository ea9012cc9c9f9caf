package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/** The room's seats as the server lists them. */
internal data class SeatInfo(
  val seatCreatorUserUuid: String,
  val seatManagerUserUuidList: List<String>?,
  val seatIndexList: List<SeatItemDetail>,
)

/** A pending invitation onto a seat. */
internal data class SeatInvitationItem(
  @SerializedName("seatIndex") private val _seatIndex: Int?,
  val userUuid: String,
) {
  val seatIndex: Int
    get() = _seatIndex ?: -1
}

internal data class CreateSeatRequest(val seatCount: Int)

/** A seat request, invitation or move: who it concerns and who did it. */
internal data class SeatActionEvent(
  override val appKey: String?,
  override val roomUuid: String?,
  override val cmd: Int,
  val data: SeatActionDetail,
) : RoomEvent

internal data class SeatActionDetail(
  val seatUser: SeatUserDetail,
  val operatorUser: SeatOperatorUser,
  val autoAgree: Boolean?,
)

/** The whole seat list after a change, stamped with the time of the change. */
internal data class SeatItemChangeEvent(
  override val appKey: String?,
  override val roomUuid: String?,
  override val cmd: Int,
  val timestamp: Long,
  val data: SeatItemChangeDetail,
) : RoomEvent

internal data class SeatItemChangeDetail(
  @SerializedName("roomUuid") val uuid: String,
  val seatList: List<SeatItemDetail>,
)
