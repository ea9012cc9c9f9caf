/*
 * Forwards Flutter calls that act on one room to the room kit's room context for that room's uuid.
 * Each handler looks up the context through the room service, passes its arguments on, and
 * completes the Pigeon result through a callback wrapped around it. When no context is found for
 * the uuid, the result is completed at once with a not-found response instead. Handlers are
 * registered on the engine's binary messenger when the plugin is attached and cleared when it is
 * detached, so calls reach this class only between those two events.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import io.flutter.embedding.engine.plugins.FlutterPlugin

class RoomContextPlatform : Pigeon.RoomContextApi, IPlatform {

    /**
     * The service is fetched on the first handler call rather than at construction, so
     * NERoomKit.instance is not touched until a room call arrives.
     */
    private val roomService by lazy {
        NERoomKit.instance.getService(NERoomService::class.java)
    }

    override fun changeMemberName(
        roomUuid: String,
        userUuid: String,
        name: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // This pattern repeats in every handler below: the safe call skips the SDK call when
        // getRoomContext returns null, and the elvis branch then answers with roomContextNotFound
        // rather than an error.
        roomService.getRoomContext(roomUuid)?.changeMemberName(userUuid, name, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun changeMemberRole(
        roomUuid: String,
        userUuid: String,
        role: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.changeMemberRole(userUuid, role, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun changeMembersRole(
        roomUuid: String,
        userRoleMap: Map<String, String>,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // The map is passed to the SDK unchanged, so each key and role pair goes in a single call
        // rather than one call per member.
        roomService.getRoomContext(roomUuid)?.changeMembersRole(userRoleMap, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun changeMyName(
        roomUuid: String,
        name: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.changeMyName(name, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun deleteMemberProperty(
        roomUuid: String,
        userUuid: String,
        key: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.deleteMemberProperty(userUuid, key, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun deleteRoomProperty(
        roomUuid: String,
        key: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.deleteRoomProperty(key, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun enableRoomBlacklist(
        roomUuid: String,
        enable: Boolean,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.enableRoomBlacklist(enable, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun endRoom(roomUuid: String, closeRTC: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
        roomService.getRoomContext(roomUuid)?.endRoom(closeRTC, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun handOverMyRole(
        roomUuid: String,
        userUuid: String,
        cancelOriginalRole: Boolean,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)
            ?.handOverMyRole(
                userUuid,
                cancelOriginalRole,
                simpleCallback(result)
            ) ?: result.success(roomContextNotFound)
    }

    override fun kickMemberOut(
        roomUuid: String,
        userUuid: String,
        kickBySelf: Boolean,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.kickMemberOut(userUuid, kickBySelf, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun leaveRoom(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
        roomService.getRoomContext(roomUuid)?.leaveRoom(simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun lockRoom(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
        roomService.getRoomContext(roomUuid)?.lockRoom(simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Registering this instance routes every RoomContextApi message from Dart to the overrides
        // in this class.
        Pigeon.RoomContextApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null clears the handlers, so later Dart calls are no longer answered here.
        Pigeon.RoomContextApi.setUp(binding.binaryMessenger, null)
    }

    override fun rejoinAfterAdmittedToRoom(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.JoinRoomResponse>
    ) {
        // The mapping lambda turns the SDK's code and message into a JoinRoomResponse and ignores
        // its third argument. For example, code 0 gives code 0L with a room snapshot, while code
        // 1001 gives 1001L and a null snapshot. When no context exists, the response is built
        // inline with code -1, because this method returns JoinRoomResponse rather than
        // SimpleResponse.
        roomService.getRoomContext(roomUuid)
            ?.rejoinAfterAdmittedToRoom(FlutterResultCallback(result) { code, msg, _ ->
                Pigeon.JoinRoomResponse.Builder().setCode(code.toLong()).setMsg(msg)
                    .setSnapshot(
                        if (code == 0) {
                            // The context is looked up again when the callback runs; if it is gone
                            // by then, the snapshot stays null even on success.
                            roomService.getRoomContext(roomUuid)?.mapToRoomSnapshot()
                        } else {
                            null
                        }
                    )
                    .build()
            }) ?: result.success(
            Pigeon.JoinRoomResponse.Builder().setCode(-1L).setMsg("Room context not found").build()
        )
    }

    override fun startCloudRecord(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
        roomService.getRoomContext(roomUuid)?.startCloudRecord(simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun stopCloudRecord(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
        roomService.getRoomContext(roomUuid)?.stopCloudRecord(simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun unlockRoom(roomUuid: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
        roomService.getRoomContext(roomUuid)?.unlockRoom(simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun updateMemberProperty(
        roomUuid: String,
        userUuid: String,
        key: String,
        value: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)
            ?.updateMemberProperty(userUuid, key, value, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

    override fun updateRoomProperty(
        roomUuid: String,
        key: String,
        value: String,
        notifyUuid: String?,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // notifyUuid may be null and is passed through unchanged.
        roomService.getRoomContext(roomUuid)
            ?.updateRoomProperty(key, value, notifyUuid, simpleCallback(result))
            ?: result.success(roomContextNotFound)
    }

}
