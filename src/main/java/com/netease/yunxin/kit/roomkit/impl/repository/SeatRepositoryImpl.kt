/*
 * Maps each seat operation of a room onto one remote call, run on the IO dispatcher so that
 * callers suspend instead of blocking their own thread. Every method passes the same appKey and
 * authorization values first, then the room id, then any request body, and returns the remote
 * NEResult unchanged. Participant actions go through executeUserAction and host actions through
 * executeHostAction, each selected by a numeric action code. Opening and closing seats go through
 * changeSeatsState, and manager changes go through appointManager. The class keeps no state of its
 * own beyond the provider, so its methods can be called in any order.
 */
package com.netease.yunxin.kit.roomkit.impl.repository

import com.netease.yunxin.kit.roomkit.impl.AuthorizationProvider
import com.netease.yunxin.kit.roomkit.impl.model.AppointSeatManagerRequest
import com.netease.yunxin.kit.roomkit.impl.model.ChangeSeatStateRequest
import com.netease.yunxin.kit.roomkit.impl.model.CreateSeatRequest
import com.netease.yunxin.kit.roomkit.impl.model.ExecuteHostSeatActionRequest
import com.netease.yunxin.kit.roomkit.impl.model.ExecuteUserSeatActionRequest
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.SeatInfo
import com.netease.yunxin.kit.roomkit.impl.model.SeatInvitationItem
import com.netease.yunxin.kit.roomkit.impl.model.SeatRequestItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Seat-domain repository implementation. Implements [SeatRepository] and delegates [AuthorizationProvider]
 * to the given provider.
 */
internal class SeatRepositoryImpl(override val authorizationProvider: AuthorizationProvider) :
    SeatRepository, AuthorizationProvider by authorizationProvider {

    /**
     * The target index is passed as a bare argument rather than in a request body. Any exception
     * thrown by the remote call propagates out of withContext to the caller.
     */
    override suspend fun changeSeatIndex(roomUuid: String, seatIndex: Int): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.changeSeatIndex(
                appKey,
                authorization,
                roomUuid,
                seatIndex,
            )
        }

    /**
     * The seatCount is wrapped in CreateSeatRequest without a range check, so a zero or negative
     * count reaches the remote call unchanged.
     */
    override suspend fun createSeats(roomUuid: String, seatCount: Int): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.createSeats(
                appKey,
                authorization,
                roomUuid,
                CreateSeatRequest(seatCount),
            )
        }

    /**
     * This call sends no request body: the room id alone identifies what is destroyed.
     */
    override suspend fun destroySeats(roomUuid: String): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.destroySeats(
                appKey,
                authorization,
                roomUuid,
            )
        }

    /**
     * A fresh SeatInfo is fetched on every call, and nothing is cached here, so repeated calls
     * each cost a remote round trip.
     */
    override suspend fun getSeatInfo(roomUuid: String): NEResult<SeatInfo> =
        withContext(Dispatchers.IO) {
            remote.getSeatInfo(
                appKey,
                authorization,
                roomUuid,
            )
        }

    /**
     * The invitation list comes straight from the remote call, and this method does no filtering
     * or sorting.
     */
    override suspend fun getSeatInvitationList(roomUuid: String): NEResult<List<SeatInvitationItem>> =
        withContext(Dispatchers.IO) {
            remote.getSeatInvitationList(
                appKey,
                authorization,
                roomUuid,
            )
        }

    /**
     * Like getSeatInvitationList, the request list is returned exactly as the remote call produced
     * it.
     */
    override suspend fun getSeatRequestList(roomUuid: String): NEResult<List<SeatRequestItem>> =
        withContext(Dispatchers.IO) {
            remote.getSeatRequestList(
                appKey,
                authorization,
                roomUuid,
            )
        }

    /**
     * Sends user action code 4 with no seat index or target, since the room id and caller's
     * authorization are all that is passed.
     */
    override suspend fun acceptSeatInvitation(roomUuid: String): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.executeUserAction(
                appKey,
                authorization,
                roomUuid,
                ExecuteUserSeatActionRequest(4),
            )
        }

    /**
     * Sends host action code 1, naming the user through toUserUuid and leaving the seat index at
     * the request's default.
     */
    override suspend fun approveSeatRequest(roomUuid: String, user: String): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.executeHostAction(
                appKey,
                authorization,
                roomUuid,
                ExecuteHostSeatActionRequest(1, toUserUuid = user),
            )
        }

    /**
     * Sends host action code 3 with the same shape as approveSeatRequest, differing only in the
     * code.
     */
    override suspend fun cancelSeatInvitation(roomUuid: String, user: String): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.executeHostAction(
                appKey,
                authorization,
                roomUuid,
                ExecuteHostSeatActionRequest(3, toUserUuid = user),
            )
        }

    /**
     * Sends user action code 2, which needs no target user or seat.
     */
    override suspend fun cancelSeatRequest(roomUuid: String): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.executeUserAction(
                appKey,
                authorization,
                roomUuid,
                ExecuteUserSeatActionRequest(2),
            )
        }

    /**
     * closeSeat and openSeat share one request type and differ only in the state value: -1 here
     * and 1 in openSeat. An empty index list is forwarded as is.
     */
    override suspend fun closeSeat(roomUuid: String, seatIndices: List<Int>): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.changeSeatsState(
                appKey,
                authorization,
                roomUuid,
                ChangeSeatStateRequest(seatIndices, -1),
            )
        }

    /**
     * Sends host action code 5 with seatIndex passed positionally, so a null index is sent as null
     * alongside the user.
     */
    override suspend fun kickSeat(
        roomUuid: String,
        seatIndex: Int?,
        user: String,
    ): NEResult<Unit> = withContext(Dispatchers.IO) {
        remote.executeHostAction(
            appKey,
            authorization,
            roomUuid,
            ExecuteHostSeatActionRequest(5, seatIndex, user),
        )
    }

    /**
     * Sends user action code 5, which carries nothing beyond the room id.
     */
    override suspend fun leaveSeat(roomUuid: String): NEResult<Unit> = withContext(Dispatchers.IO) {
        remote.executeUserAction(
            appKey,
            authorization,
            roomUuid,
            ExecuteUserSeatActionRequest(5),
        )
    }

    /**
     * Uses state value 1, the counterpart of the -1 sent by closeSeat.
     */
    override suspend fun openSeat(roomUuid: String, seatIndices: List<Int>): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.changeSeatsState(
                appKey,
                authorization,
                roomUuid,
                ChangeSeatStateRequest(seatIndices, 1),
            )
        }

    /**
     * Sends user action code 3, which carries no target.
     */
    override suspend fun rejectSeatInvitation(roomUuid: String): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.executeUserAction(
                appKey,
                authorization,
                roomUuid,
                ExecuteUserSeatActionRequest(3),
            )
        }

    /**
     * Sends host action code 4, shaped like approveSeatRequest and cancelSeatInvitation.
     */
    override suspend fun rejectSeatRequest(roomUuid: String, user: String): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.executeHostAction(
                appKey,
                authorization,
                roomUuid,
                ExecuteHostSeatActionRequest(4, toUserUuid = user),
            )
        }

    /**
     * Sends host action code 2, the only host action here that also forwards lockIndex. Both
     * seatIndex and lockIndex may be null and are passed through unchanged.
     */
    override suspend fun sendSeatInvitation(
        roomUuid: String,
        seatIndex: Int?,
        user: String,
        lockIndex: Boolean?,
    ): NEResult<Unit> = withContext(Dispatchers.IO) {
        remote.executeHostAction(
            appKey,
            authorization,
            roomUuid,
            ExecuteHostSeatActionRequest(2, seatIndex, user, lockIndex),
        )
    }

    /**
     * Sends user action code 1, the only user action that carries a seat index, the exclusive flag
     * and the ext string.
     */
    override suspend fun submitSeatRequest(
        roomUuid: String,
        seatIndex: Int?,
        exclusive: Boolean,
        ext: String?,
    ): NEResult<Unit> = withContext(Dispatchers.IO) {
        remote.executeUserAction(
            appKey,
            authorization,
            roomUuid,
            ExecuteUserSeatActionRequest(1, seatIndex, exclusive, ext),
        )
    }

    /**
     * Calls appointManager with value 1, while removeManager sends -1 for the same user and room.
     */
    override suspend fun addManager(roomUuid: String, user: String): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.appointManager(
                appKey,
                authorization,
                roomUuid,
                AppointSeatManagerRequest(user, 1),
            )
        }

    /**
     * Calls the same endpoint as addManager, with value -1 as the only difference.
     */
    override suspend fun removeManager(roomUuid: String, user: String): NEResult<Unit> =
        withContext(Dispatchers.IO) {
            remote.appointManager(
                appKey,
                authorization,
                roomUuid,
                AppointSeatManagerRequest(user, -1),
            )
        }
}
