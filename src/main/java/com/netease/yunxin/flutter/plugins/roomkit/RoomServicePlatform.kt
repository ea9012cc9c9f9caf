/*
 * Connects Flutter's room-service calls, arriving over the Pigeon channel, to the native
 * NERoomService. Attaching to the engine registers this object as the RoomServiceApi handler and
 * creates one event sink per event stream; detaching unregisters it and clears the sinks. Each
 * request converts Pigeon parameters into room kit types, calls the service, and answers the Dart
 * side through its Pigeon Result, mostly as a code and message. After a successful join or
 * preview, listeners holding the current sinks are attached to the returned context, so later
 * room, stats, seat, waiting-room or preview events flow back to Flutter.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NEPreviewRoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessage
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType
import com.netease.yunxin.kit.roomkit.api.model.NEMessageSearchOrder
import com.netease.yunxin.kit.roomkit.api.model.NERoomRecord
import com.netease.yunxin.kit.roomkit.api.service.NECreateRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NECreateRoomParams
import com.netease.yunxin.kit.roomkit.api.service.NEInjectedAuthorization
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomParams
import com.netease.yunxin.kit.roomkit.api.service.NEPreviewRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEPreviewRoomParams
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import com.netease.yunxin.kit.roomkit.api.service.NESeatController
import com.netease.yunxin.kit.roomkit.api.service.NESeatInitParams
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomController
import com.netease.yunxin.kit.roomkit.impl.model.NERoomHistoryMessageSearchOption
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Serves as both the Pigeon host API and an IPlatform lifecycle participant, so requests are only
 * routed here between onAttachedToEngine and onDetachedFromEngine.
 */
class RoomServicePlatform : Pigeon.RoomServiceApi, IPlatform {

    /**
     * The sink fields are null before attach and after detach; listeners built inside service
     * callbacks capture whatever value the field holds when the callback runs, which may be null.
     */
    private var roomEventSink: Pigeon.RoomEventSink? = null

    private var roomRtcStatsSink: Pigeon.RoomStatsSink? = null

    private var previewRoomEventSink: Pigeon.PreviewRoomEventSink? = null

    private var seatEventSink: Pigeon.SeatEventSink? = null

    private var waitingRoomEventSink: Pigeon.WaitingRoomEventSink? = null

    /**
     * The service is looked up on first request rather than at construction, so NERoomKit.instance
     * only has to be usable by the time a call arrives.
     */
    private val roomService: NERoomService by lazy {
        NERoomKit.instance.getService(NERoomService::class.java)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Each sink wraps the same binary messenger that the API handler is registered on.
        Pigeon.RoomServiceApi.setUp(binding.binaryMessenger, this)
        roomEventSink = Pigeon.RoomEventSink(binding.binaryMessenger)
        roomRtcStatsSink = Pigeon.RoomStatsSink(binding.binaryMessenger)
        previewRoomEventSink = Pigeon.PreviewRoomEventSink(binding.binaryMessenger)
        seatEventSink = Pigeon.SeatEventSink(binding.binaryMessenger)
        waitingRoomEventSink = Pigeon.WaitingRoomEventSink(binding.binaryMessenger)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null as the handler unregisters this object from the channel.
        Pigeon.RoomServiceApi.setUp(binding.binaryMessenger, null)
        roomEventSink = null
        roomRtcStatsSink = null
        previewRoomEventSink = null
        seatEventSink = null
        waitingRoomEventSink = null
    }

    override fun previewRoom(
        params: Pigeon.PreviewRoomParams,
        options: Pigeon.PreviewRoomOptions,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // Only a code of 0 together with a non-null preview context gets a preview listener; on
        // failure the response still carries the code and message.
        roomService.previewRoom(
            NEPreviewRoomParams(),
            NEPreviewRoomOptions(),
            FlutterResultCallback(result) { code, msg, previewContext: NEPreviewRoomContext? ->
                if (code == 0 && previewContext != null) {
                    previewContext.addPreviewRoomListener(
                        PreviewRoomListenerPlatform(
                            previewRoomEventSink
                        )
                    )
                }
                Pigeon.SimpleResponse.Builder().setCode(code.toLong()).setMsg(msg).build()
            }
        )
    }

    override fun cancelJoinRoom(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // The service call returns synchronously, so the result is answered immediately from its
        // return value.
        val ret = roomService.cancelJoinRoom(roomUuid)
        result.success(consequence(ret))
    }

    override fun createRoom(
        params: Pigeon.CreateRoomParams,
        options: Pigeon.CreateRoomOptions,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // Seat parameters are built only when Dart supplied them; otherwise null goes to the room
        // kit.
        var seatInitParams: NESeatInitParams? = null
        if (params.seatInitParams != null) {
            params.seatInitParams.let {
                // Long values are narrowed with toInt, which keeps only the low 32 bits, so a
                // seatCount of 8 stays 8 but values beyond Int range wrap.
                seatInitParams = NESeatInitParams(
                    it.seatCount.toInt(),
                    it.seatRequestApprovalMode.toInt(),
                    it.seatInvitationConfirmMode.toInt()
                )
            }
        }
        // A null initialProperties map is replaced by an empty map, so the room kit always
        // receives a map.
        val createRoomParams = NECreateRoomParams(
            params.roomUuid,
            params.roomName,
            params.maxMembers.toInt(),
            params.templateId.toInt(),
            params.password,
            seatInitParams,
            params.initialProperties ?: emptyMap()
        )
        // Every option flag must be non-null; a null flag throws NullPointerException here, before
        // createRoom is reached.
        val createRoomOptions = NECreateRoomOptions(
            options.enableRecord!!,
            options.enableLive!!,
            options.enableRtc!!,
            options.enableChatroom!!,
            options.enableWhiteboard!!,
            options.enableWaitingRoom!!,
        )
        roomService.createRoom(createRoomParams, createRoomOptions, simpleCallback(result))
    }

    override fun joinRoom(
        params: Pigeon.JoinRoomParams,
        options: Pigeon.JoinRoomOptions,
        result: Pigeon.Result<Pigeon.JoinRoomResponse>,
    ) {
        // Normal join and invite join share one path and differ only in the invite flag passed
        // down.
        handleJoinRoom(params, options, result, false)
    }

    override fun joinRoomByInvite(
        params: Pigeon.JoinRoomParams,
        options: Pigeon.JoinRoomOptions,
        result: Pigeon.Result<Pigeon.JoinRoomResponse>,
    ) {
        handleJoinRoom(params, options, result, true)
    }

    private fun handleJoinRoom(
        params: Pigeon.JoinRoomParams,
        options: Pigeon.JoinRoomOptions,
        result: Pigeon.Result<Pigeon.JoinRoomResponse>,
        invite: Boolean
    ) {
        // Injected authorization is built only when Dart sent one; otherwise null is passed.
        val joinRoomParams = NEJoinRoomParams(
            params.roomUuid,
            params.userName,
            params.avatar,
            params.role,
            params.password,
            params.injectedAuthorization?.let {
                NEInjectedAuthorization(it.appKey, it.user, it.token)
            },
            params.initialProperties ?: emptyMap()
        )
        joinRoomParams.agentMode = params.agentMode
        // Marks the join as accepting an invitation when reached through joinRoomByInvite.
        joinRoomParams.isInvite = invite
        val joinRoomOptions = NEJoinRoomOptions()
        joinRoomOptions.enableMyAudioDeviceOnJoinRtc = options.enableMyAudioDeviceOnJoinRtc
        joinRoomOptions.autoSubscribeAudio = options.autoSubscribeAudio
        roomService.joinRoom(
            joinRoomParams,
            joinRoomOptions,
            FlutterResultCallback(result) { code, msg, roomContext: NERoomContext? ->
                if (code == 0 && roomContext != null) {
                    // Room and RTC stats listeners are tagged with the room UUID so events sent to
                    // Flutter identify their room.
                    roomContext.addRoomListener(RoomListenerPlatform(roomContext.roomUuid, roomEventSink))
                    roomContext.addRtcStatsListener(RoomRtcStatsListenerPlatform(roomContext.roomUuid, roomRtcStatsSink))
                    val seatController: NESeatController = roomContext.seatController
                    seatController.addSeatListener(SeatListenerPlatform(seatEventSink))
                    val waitingRoomController: NEWaitingRoomController = roomContext.waitingRoomController
                    // The waiting-room listener is added only when the sink exists, whereas the
                    // room, stats and seat listeners are given the sink even if it is null.
                    waitingRoomEventSink?.let { sink ->
                        waitingRoomController
                            .addListener(
                                WaitingRoomListenerPlatform(
                                    roomContext.roomUuid,
                                    sink
                                )
                            )
                    }
                }
                // The snapshot is null whenever no room context came back, as on a failed join.
                Pigeon.JoinRoomResponse.Builder()
                    .setCode(code.toLong())
                    .setMsg(msg)
                    .setSnapshot(roomContext?.mapToRoomSnapshot())
                    .build()
            }
        )
    }

    override fun rejectInvite(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // Only the code and message are forwarded; any data from the service is not included in
        // the response.
        roomService.rejectInvite(roomUuid) { code, msg, data ->
            result.success(Pigeon.SimpleResponse.Builder().setCode(code.toLong()).setMsg(msg).build())
        }
    }

    override fun getRoomCloudRecordList(
        roomArchiveId: String,
        result: Pigeon.Result<Pigeon.RecordListResponse>
    ) {
        // A null record list from the service stays null; otherwise each NERoomRecord is mapped to
        // its Pigeon form in order.
        roomService.getRoomCloudRecordList(roomArchiveId) { code, msg, data ->
            result.success(
                Pigeon.RecordListResponse.Builder().setCode(code.toLong()).setMsg(msg)
                    .setRecordList(data?.map { record: NERoomRecord -> record.mapToRecord() }).build()
            )
        }
    }

    override fun downloadAttachment(
        messageUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // Only the outcome is reported; the downloaded data is not passed back to Dart.
        roomService.downloadAttachment(messageUuid) { code, msg, data ->
            result.success(Pigeon.SimpleResponse.Builder().setCode(code.toLong()).setMsg(msg).build())
        }
    }

    override fun fetchChatroomHistoryMessages(
        roomArchiveId: String,
        option: Pigeon.ChatroomHistoryMessageSearchOption,
        result: Pigeon.Result<Pigeon.ChatRoomMessagesResponse>
    ) {
        // Numeric fields from Dart are mapped to enums: order 1 means BACKWARD and any other
        // value, such as 0 or 2, means FORWARD; chatroomType 1 selects WAITING_ROOM and any other
        // value selects COMMON.
        roomService.fetchChatroomHistoryMessages(
            roomArchiveId, NERoomHistoryMessageSearchOption(
                option.startTime.toLong(),
                option.limit.toInt(),
                when (option.order) {
                    1L -> NEMessageSearchOrder.BACKWARD
                    else -> NEMessageSearchOrder.FORWARD
                },
                when (option.chatroomType) {
                    1L -> NEChatroomType.WAITING_ROOM
                    else -> NEChatroomType.COMMON
                }
            )
        ) { code, msg, data ->
            // A missing message list is answered with a null message list
            result.success(
                Pigeon.ChatRoomMessagesResponse.Builder().setCode(code.toLong()).setMsg(msg)
                    .setMessages(data?.map { message: NERoomChatMessage -> message.mapToRoomMessage() }).build()
            )
        }
    }
}
