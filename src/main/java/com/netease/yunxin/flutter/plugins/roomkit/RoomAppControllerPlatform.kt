/*
 * Passes Flutter's call-invite requests to the app invite controller of the room named by
 * roomUuid. The call methods cover calling one user, calling several users, cancelling a call and
 * removing a call. Each one looks up the room context through the lazily obtained room service and
 * hands the user id(s) plus a callback built from the Flutter result to the controller. It falls
 * back to roomContextNotFound when the context or controller is null. Attaching stores the
 * application context and registers the channel handler, and detaching clears the handler.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import android.content.Context
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import io.flutter.embedding.engine.plugins.FlutterPlugin

class RoomAppControllerPlatform :
    Pigeon.RoomAppControllerApi,
    IPlatform {

    private lateinit var applicationContext: Context

    /**
     * Resolved on first access, which happens inside a channel call.
     */
    private val roomService: NERoomService by lazy {
        NERoomKit.instance.getService(NERoomService::class.java)
    }

    override fun callByUserUuid(
        roomUuid: String,
        userUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // The Flutter result is answered later through simpleCallback. Only a failed room lookup
        // replies at once.
        roomService.getRoomContext(roomUuid)?.appInviteController?.callByUserUuid(
            userUuid,
            simpleCallback(result)
        ) ?: result.success(roomContextNotFound)
    }

    override fun callByUserUuids(
        roomUuid: String,
        userUuids: List<String>,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // The whole list is sent to the controller in one call.
        roomService.getRoomContext(roomUuid)?.appInviteController?.callByUserUuids(
            userUuids,
            simpleCallback(result)
        ) ?: result.success(roomContextNotFound)
    }

    override fun cancelCall(
        roomUuid: String,
        userUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.appInviteController?.cancelCall(
            userUuid,
            simpleCallback(result)
        )
            ?: result.success(roomContextNotFound)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Assigned before the handler is registered, so it is already set when any channel call
        // runs.
        applicationContext = binding.applicationContext
        Pigeon.RoomAppControllerApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null unregisters this instance, so later channel messages no longer reach it.
        Pigeon.RoomAppControllerApi.setUp(binding.binaryMessenger, null)
    }

    override fun removeCall(
        roomUuid: String,
        userUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.appInviteController?.removeCall(
            userUuid,
            simpleCallback(result)
        ) ?: result.success(roomContextNotFound)
    }

}
