/*
 * Connects Flutter's annotation-controller channel to the room kit's per-room annotation
 * controller. Each call looks up the room context by roomUuid through the lazily obtained room
 * service. If no context is found, it answers the Flutter result with roomContextNotFound instead
 * of calling the controller. Attaching to the engine registers this object as the channel handler
 * and adds a whiteboard platform view factory. Detaching clears only the handler.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.flutter.plugins.roomkit.whiteboard.WhiteboardViewFactory
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import io.flutter.embedding.engine.plugins.FlutterPlugin

class RoomAnnotationControllerPlatform :
    Pigeon.RoomAnnotationControllerApi,
    IPlatform {

    /**
     * Looked up on first access, which happens inside a channel call, not when the object is
     * built.
     */
    private val roomService: NERoomService by lazy {
        NERoomKit.instance.getService(NERoomService::class.java)
    }

    /**
     * A missing context or controller gives false, so the caller sees "no room" and "disabled" the
     * same way.
     */
    override fun isAnnotationEnabled(roomUuid: String): Boolean {
        return roomService.getRoomContext(roomUuid)?.annotationController?.isAnnotationEnabled
            ?: false
    }

    override fun lockCameraWithContent(
        roomUuid: String,
        height: Long,
        width: Long,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // The Long dimensions from Pigeon are narrowed with toInt and passed as height then width.
        // The controller's return value is wrapped by consequence as the response.
        roomService.getRoomContext(roomUuid)?.let { roomContext ->
            result.success(
                consequence(
                    roomContext.annotationController.lockCameraWithContent(
                        height.toInt(),
                        width.toInt()
                    )
                )
            )
        } ?: result.success(roomContextNotFound)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Pigeon.RoomAnnotationControllerApi.setUp(binding.binaryMessenger, this)
        // Dart code creates the whiteboard view by this exact view type string.
        binding.platformViewRegistry.registerViewFactory(
            "com.netease.yunxin.flutter.plugins.roomkit/whiteboardView/1",
            WhiteboardViewFactory(1)
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null removes this object as the channel handler. The view factory registration
        // is left as it is.
        Pigeon.RoomAnnotationControllerApi.setUp(binding.binaryMessenger, null)
    }

    override fun setEnableDraw(
        roomUuid: String,
        enable: Boolean,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        roomService.getRoomContext(roomUuid)?.let { roomContext ->
            roomContext.annotationController.setEnableDraw(enable)
            // setEnableDraw gives back no value here, so a found context always answers with
            // consequence(0).
            result.success(consequence(0))
        } ?: result.success(roomContextNotFound)
    }

    override fun stopAnnotationShare(
        roomUuid: String,
        result: Pigeon.Result<Pigeon.SimpleResponse>
    ) {
        // The reply comes later through the callback built from result. Only a failed lookup
        // answers right away.
        roomService.getRoomContext(roomUuid)?.annotationController?.stopAnnotationShare(
            simpleCallback<Unit>(result)
        ) ?: result.success(roomContextNotFound)
    }

}
