/*
 * Answers waiting-room calls from Flutter on Android. Each call looks up the room context for the
 * given room uuid and forwards the request to that room's waiting room controller. If the context
 * or its controller is null, the SDK is not called and Flutter gets a not-found response straight
 * away. Handlers can only be reached between onAttachedToEngine, which registers this object on
 * the binary messenger, and onDetachedFromEngine, which removes it. The room service is fetched on
 * the first request rather than when the object is built.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Holds no per-room state, so every handler looks up the room context again by uuid on each call.
 */
class WaitingRoomControllerPlatform : Pigeon.WaitingRoomControllerApi,IPlatform {

    /**
     * The lazy delegate defers the NERoomKit lookup until a handler first runs, then caches the
     * service for all later calls.
     */
    private val roomService:NERoomService by lazy {
        NERoomKit.instance.getService(NERoomService::class.java)
    }


    override fun admitAllMembers(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // The safe calls stop at a missing room context or a missing waiting room controller, and
        // the elvis branch then answers with roomContextNotFound instead of the SDK result.
        roomService.getRoomContext(roomUuid)?.waitingRoomController?.admitAllMembers(simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun admitMember(
        roomUuid: String,
        userUuid: String,
        autoAdmit: Boolean,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.waitingRoomController?.admitMember(userUuid, autoAdmit,
            simpleCallback(result)
        ) ?: result.success(roomContextNotFound)
    }

    override fun changeMemberName(
        roomUuid: String,
        userUuid: String,
        name: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.waitingRoomController?.changeMemberName(userUuid, name, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun disableWaitingRoomOnEntry(
        roomUuid: String,
        disabled: Boolean,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.waitingRoomController?.disableWaitingRoomOnEntry(disabled,simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun enableWaitingRoomOnEntry(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.waitingRoomController?.enableWaitingRoomOnEntry(simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun expelAllMembers(
        roomUuid: String,
        closeRoom: Boolean,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.waitingRoomController?.expelAllMembers(closeRoom,simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun expelMember(
        roomUuid: String,
        userUuid: String,
        closeRoom: Boolean,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.waitingRoomController?.expelMember(userUuid, closeRoom,simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun getMemberList(
        roomUuid: String,
        pageNum: Long,
        pageSize: Long,
        needSpecifiedMember: Boolean,
        result: Pigeon.Result<Pigeon.WaitingRoomGetMemberListResult>
    ) {
        // pageNum goes through as a Long while pageSize is narrowed with toInt, which wraps values
        // above Int.MAX_VALUE. The lambda converts the SDK code to Long and maps each member. Null
        // data becomes an empty list, so Flutter never receives a null member list.
        roomService.getRoomContext(roomUuid)?.waitingRoomController?.getMemberList(pageNum,pageSize.toInt(),needSpecifiedMember,FlutterResultCallback(result){code, message, data ->
            Pigeon.WaitingRoomGetMemberListResult.Builder().setCode(code.toLong()).setMsg(message)
                .setMembers(data?.map { it.mapToWaitingRoomMember() }?.toMutableList() ?: emptyList()).build()
        })
            ?: result.success(Pigeon.WaitingRoomGetMemberListResult.Builder().setCode(-1).setMsg("Room context not found").build())
    }

    override fun getWaitingRoomManagerList(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.WaitingRoomGetManagerListResult>
    ) {
        // Unlike getMemberList, the lambda calls result.success itself. It copies each manager's
        // uuid, avatar, name and role into a Pigeon RoomManager, and null data becomes an empty
        // list.
        roomService.getRoomContext(roomUuid)?.waitingRoomController?.getWaitingRoomManagerList { code, message, data ->
            result.success(
                Pigeon.WaitingRoomGetManagerListResult.Builder().setCode(code.toLong()).setMsg(message)
                    .setManagers(data?.map { d -> Pigeon.RoomManager.Builder().setUuid(d.uuid)
                        .setAvatar(d.avatar).setName(d.name).setRole(d.role).build() } ?: emptyList()).build())
        } ?: result.success(Pigeon.WaitingRoomGetManagerListResult.Builder().setCode(-1).setMsg("Room context not found").build())
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // After registration, incoming messages on this messenger are sent to the overrides in
        // this class.
        Pigeon.WaitingRoomControllerApi.setUp(binding.binaryMessenger,this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null unregisters the handlers, so no call reaches this object after detach.
        Pigeon.WaitingRoomControllerApi.setUp(binding.binaryMessenger,null)
    }

    override fun putInWaitingRoom(
        roomUuid: String,
        userUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // userUuid is passed to the controller without checks, so any validation is left to the
        // SDK.
        roomService.getRoomContext(roomUuid)?.waitingRoomController?.putInWaitingRoom(userUuid,simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }
}
