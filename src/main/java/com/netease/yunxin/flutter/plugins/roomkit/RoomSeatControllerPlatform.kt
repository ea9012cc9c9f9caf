/*
 * Bridges seat-control calls from Dart over the Pigeon channel to the room kit's seat controller
 * for one room. After onAttachedToEngine registers this object as the RoomSeatControllerApi
 * handler, each incoming call looks up the room context by roomUuid. It then converts Pigeon's
 * Long values to Int where the controller needs them and forwards the call with a callback that
 * completes the Pigeon result. When the context or its seat controller is missing, the call is
 * answered at once through result.success with roomContextNotFound, not through an error. List and
 * info queries copy the controller's items into Pigeon builders before replying.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NERoomService

import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Implements the Pigeon host API and the plugin's attach and detach lifecycle. It keeps no
 * per-room state and looks the room up again on each call.
 */
class RoomSeatControllerPlatform : Pigeon.RoomSeatControllerApi, IPlatform {

    /**
     * Resolved on first use, not at construction, so NERoomKit.instance is first queried when the
     * first Dart call needs the service.
     */
    private val roomService: NERoomService by lazy {
        NERoomKit.instance
            .getService(NERoomService::class.java)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Registers this instance as the handler for the RoomSeatControllerApi channels on this
        // messenger.
        Pigeon.RoomSeatControllerApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null clears the handlers, so the channels stop dispatching to this instance
        // after detach.
        Pigeon.RoomSeatControllerApi.setUp(binding.binaryMessenger, null)
    }

    override fun sendSeatInvitation(
        roomUuid: String,
        seatIndex: Long,
        user: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // Pigeon delivers integers as Long, so seatIndex is narrowed to Int for the controller;
        // for example, 2L becomes 2. The elvis branch replies with roomContextNotFound when
        // getRoomContext returns null or the context has no seatController. The same pattern is
        // used in the methods below.
        roomService.getRoomContext(roomUuid)?.seatController?.sendSeatInvitation(
            seatIndex.toInt(),
            user,
            simpleCallback(result)
        ) ?: result.success(roomContextNotFound)
    }

    override fun cancelSeatInvitation(
        roomUuid: String,
        user: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.seatController?.cancelSeatInvitation(
            user,
            simpleCallback(result)
        ) ?: result.success(roomContextNotFound)
    }

    override fun getSeatInvitationList(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.SeatInvitationListResponse>
    ) {
        // The fallback builds a full SeatInvitationListResponse from the code and msg of
        // roomContextNotFound plus an empty list, because this result type is not a
        // SimpleResponse.
        roomService.getRoomContext(roomUuid)?.seatController?.getSeatInvitationList(
            SeatInvitationListCallback(
                result
            )
        ) ?: result.success(
            Pigeon.SeatInvitationListResponse.Builder()
                .setCode(roomContextNotFound.code)
                .setMsg(roomContextNotFound.msg)
                .setSeatInvitationList(mutableListOf())
                .build()
        )
    }

    override fun rejectSeatInvitation(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.seatController?.rejectSeatInvitation(
            simpleCallback(
                result
            )
        ) ?: result.success(roomContextNotFound)
    }

    override fun acceptSeatInvitation(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.seatController?.acceptSeatInvitation(
            simpleCallback(
                result
            )
        ) ?: result.success(roomContextNotFound)
    }

    override fun submitSeatRequest(
        roomUuid: String,
        seatIndex: Long?,
        force: Boolean,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // A non-null seatIndex selects the overload that takes an index and force; inside run,
        // this is the Long index.
        seatIndex?.run {
            roomService.getRoomContext(roomUuid)?.seatController?.submitSeatRequest(
                this.toInt(),
                force,
                simpleCallback(result)
            ) ?: result.success(roomContextNotFound)
        } ?: run {
            // With no seatIndex, the overload without arguments is called, so force is not
            // forwarded on this path.
            roomService.getRoomContext(roomUuid)?.seatController?.submitSeatRequest(
                simpleCallback(
                    result
                )
            ) ?: result.success(roomContextNotFound)
        }
    }

    override fun cancelSeatRequest(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.seatController?.cancelSeatRequest(simpleCallback(result))
            ?: result.success(
                roomContextNotFound
            )
    }

    override fun getSeatRequestList(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.SeatRequestListResponse>
    ) {
        // The callback's Int code is widened to Long for Pigeon, and msg is passed through
        // unchanged.
        roomService.getRoomContext(roomUuid)?.seatController?.getSeatRequestList { code, msg, seatRequestItems ->
            val items = mutableListOf<Pigeon.SeatRequestItem>()
            // A null item list from the controller leaves items empty, so Dart receives an empty
            // list together with the controller's code and msg.
            seatRequestItems?.forEach {
                items.add(
                    Pigeon.SeatRequestItem.Builder().setIcon(it.icon).setIndex(it.index.toLong())
                        .setUser(it.user)
                        .setUserName(it.userName).build()
                )
            }
            result.success(
                Pigeon.SeatRequestListResponse.Builder()
                    .setCode(code.toLong())
                    .setMsg(msg)
                    .setSeatRequestList(items)
                    .build()
            )
        } ?: result.success(
            Pigeon.SeatRequestListResponse.Builder()
                .setCode(roomContextNotFound.code)
                .setMsg(roomContextNotFound.msg)
                .setSeatRequestList(mutableListOf())
                .build()
        )
    }

    override fun approveSeatRequest(
        roomUuid: String,
        user: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.seatController?.approveSeatRequest(
            user,
            simpleCallback(result)
        ) ?: result.success(roomContextNotFound)
    }

    override fun rejectSeatRequest(
        roomUuid: String,
        user: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.seatController?.rejectSeatRequest(
            user,
            simpleCallback(result)
        ) ?: result.success(roomContextNotFound)
    }

    override fun leaveSeat(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
        roomService.getRoomContext(roomUuid)?.seatController?.leaveSeat(simpleCallback(result))
            ?: result.success(
                roomContextNotFound
            )
    }

    override fun kickSeat(
        roomUuid: String,
        user: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.seatController?.kickSeat(user, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun closeSeats(
        roomUuid: String,
        seatIndices: MutableList<Long>,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // Copies each Long index into a new Int list in the same order; for example, [0L, 3L]
        // becomes [0, 3]. An empty input gives an empty list, which is still forwarded.
        val indices = mutableListOf<Int>()
        for (index in seatIndices) {
            indices += index.toInt()
        }
        roomService.getRoomContext(roomUuid)?.seatController?.closeSeats(
            indices,
            simpleCallback(result)
        ) ?: result.success(roomContextNotFound)
    }

    override fun openSeats(
        roomUuid: String,
        seatIndices: MutableList<Long>,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // Same Long-to-Int conversion as in closeSeats, so both methods pass the controller
        // indices in the caller's order.
        val indices = mutableListOf<Int>()
        for (index in seatIndices) {
            indices += index.toInt()
        }
        roomService.getRoomContext(roomUuid)?.seatController?.openSeats(indices, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun getSeatInfo(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.SeatInfoResponse>
    ) {
        // Unlike the success path, the fallback SeatInfo sets only an empty seatItems list and
        // leaves creator and managers unset.
        roomService.getRoomContext(roomUuid)?.seatController?.getSeatInfo { code, msg, seatInfo ->
            val infos = mutableListOf<Pigeon.SeatItem>()
            // When seatInfo is null, the loop runs over an empty list, and creator and managers
            // below are set from null. In that case only code, msg and an empty seatItems carry
            // data.
            for (seat in seatInfo?.seatItems ?: listOf()) {
                infos += Pigeon.SeatItem.Builder().setIcon(seat.icon).setIndex(seat.index.toLong())
                    .setOnSeatType(seat.onSeatType.toLong())
                    .setStatus(seat.status.toLong()).setUpdated(seat.updated).setUser(seat.user)
                    .setUserName(seat.userName).build()
            }
            result.success(
                Pigeon.SeatInfoResponse.Builder()
                    .setCode(code.toLong())
                    .setMsg(msg)
                    .setSeatInfo(
                        Pigeon.SeatInfo.Builder()
                            .setCreator(seatInfo?.creator)
                            .setManagers(seatInfo?.managers)
                            .setSeatItems(infos)
                            .build()
                    )
                    .build()
            )
        } ?: result.success(
            Pigeon.SeatInfoResponse.Builder()
                .setCode(roomContextNotFound.code)
                .setMsg(roomContextNotFound.msg)
                .setSeatInfo(Pigeon.SeatInfo.Builder().setSeatItems(mutableListOf()).build())
                .build()
        )
    }
}
