/*
 * Declares the seat operations as one interface on RetrofitRepository, with RetrofitSeatService as
 * its service type and every method a suspend function returning NEResult. Calls cover creating
 * and destroying the seats, opening and closing them, requests that are submitted and then
 * approved or rejected by user, invitations that are sent and then accepted or rejected, and
 * manager changes.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.SeatInfo
import com.netease.yunxin.kit.roomkit.impl.model.SeatInvitationItem
import com.netease.yunxin.kit.roomkit.impl.model.SeatRequestItem

internal interface SeatRepository : RetrofitRepository<RetrofitSeatService> {
  override val serviceType: Class<RetrofitSeatService>
    get() = RetrofitSeatService::class.java

  suspend fun createSeats(roomUuid: String, seatCount: Int): NEResult<Unit>

  suspend fun destroySeats(roomUuid: String): NEResult<Unit>

  suspend fun getSeatInfo(roomUuid: String): NEResult<SeatInfo>

  suspend fun changeSeatIndex(roomUuid: String, targetIndex: Int): NEResult<Unit>

  /**
   * openSeat and closeSeat take a list of indexes, so several seats change in one call.
   */
  suspend fun openSeat(roomUuid: String, seatIndexes: List<Int>): NEResult<Unit>

  suspend fun closeSeat(roomUuid: String, seatIndexes: List<Int>): NEResult<Unit>

  suspend fun kickSeat(roomUuid: String, seatIndex: Int?, userUuid: String): NEResult<Unit>

  /**
   * seatIndex is nullable and seatRequestExtra defaults to null, while force must always be given.
   */
  suspend fun submitSeatRequest(
    roomUuid: String,
    seatIndex: Int?,
    force: Boolean,
    seatRequestExtra: String? = null
  ): NEResult<Unit>

  suspend fun cancelSeatRequest(roomUuid: String): NEResult<Unit>

  suspend fun approveSeatRequest(roomUuid: String, userUuid: String): NEResult<Unit>

  suspend fun rejectSeatRequest(roomUuid: String, userUuid: String): NEResult<Unit>

  suspend fun getSeatRequestList(roomUuid: String): NEResult<List<SeatRequestItem>>

  /**
   * Here force is a nullable Boolean, unlike the non-null force of submitSeatRequest.
   */
  suspend fun sendSeatInvitation(
    roomUuid: String,
    seatIndex: Int?,
    userUuid: String,
    force: Boolean?
  ): NEResult<Unit>

  suspend fun cancelSeatInvitation(roomUuid: String, userUuid: String): NEResult<Unit>

  suspend fun acceptSeatInvitation(roomUuid: String): NEResult<Unit>

  suspend fun rejectSeatInvitation(roomUuid: String): NEResult<Unit>

  suspend fun getSeatInvitationList(roomUuid: String): NEResult<List<SeatInvitationItem>>

  suspend fun leaveSeat(roomUuid: String): NEResult<Unit>

  suspend fun addManager(roomUuid: String, userUuid: String): NEResult<Unit>

  suspend fun removeManager(roomUuid: String, userUuid: String): NEResult<Unit>
}
