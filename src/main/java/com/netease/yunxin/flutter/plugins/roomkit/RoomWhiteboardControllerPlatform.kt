/*
 * Connects the Dart whiteboard controller API to the room SDK and registers the native view
 * factory used for the whiteboard platform view. Each method resolves the room context by
 * roomUuid. Asynchronous SDK calls answer through simpleCallback, while synchronous ones have
 * their return value wrapped with consequence and answer at once. A missing context is answered
 * with roomContextNotFound.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.flutter.plugins.roomkit.whiteboard.WhiteboardViewFactory
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import org.json.JSONException

class RoomWhiteboardControllerPlatform :
  Pigeon.RoomWhiteboardControllerApi,
  IPlatform {

  private val roomService by lazy {
    NERoomKit.instance.getService(NERoomService::class.java)
  }

  override fun onAttachedToEngine(binding: FlutterPluginBinding) {
    Pigeon.RoomWhiteboardControllerApi.setUp(binding.binaryMessenger, this)
    // The Flutter side must create its platform view with this exact view type string, or the
    // factory is never used.
    binding.platformViewRegistry.registerViewFactory(
      "com.netease.yunxin.flutter.plugins.roomkit/whiteboardView/0",
      WhiteboardViewFactory(0)
    )
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    Pigeon.RoomWhiteboardControllerApi.setUp(binding.binaryMessenger, null)
  }

  override fun setCanvasBackgroundColor(
    roomUuid: String,
    color: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    // setCanvasBackgroundColor returns its outcome directly, so the reply is sent synchronously
    // without waiting for a callback.
    roomService.getRoomContext(roomUuid)?.let {
      result.success(consequence(it.whiteboardController.setCanvasBackgroundColor(color)))
    } ?: result.success(roomContextNotFound)
  }

  override fun startWhiteboardShare(
    roomUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.whiteboardController?.startWhiteboardShare(
      simpleCallback(result)
    ) ?: result.success(roomContextNotFound)
  }

  @Throws(JSONException::class)
  override fun setEnableDraw(
    roomUuid: String,
    enable: Boolean,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    // The return value of setEnableDraw is not used. Once a context is found, the caller always
    // gets consequence(0).
    roomService.getRoomContext(roomUuid)?.let {
      it.whiteboardController.setEnableDraw(enable)
      result.success(consequence(0))
    } ?: result.success(roomContextNotFound)
  }

  override fun stopMemberWhiteboardShare(
    roomUuid: String,
    userUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.whiteboardController?.stopMemberWhiteboardShare(
      userUuid,
      simpleCallback(result)
    ) ?: result.success(roomContextNotFound)
  }

  override fun stopWhiteboardShare(
    roomUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.whiteboardController?.stopWhiteboardShare(
      simpleCallback(result)
    ) ?: result.success(roomContextNotFound)
  }

  override fun lockCameraWithContent(
    roomUuid: String,
    contentWidth: Long,
    contentHeight: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.let {
      // toInt keeps the low 32 bits, so sizes within Int range, such as 1920, pass through
      // unchanged, while larger values wrap.
      result.success(consequence(it.whiteboardController.lockCameraWithContent(contentWidth.toInt(), contentHeight.toInt())))
    } ?: result.success(roomContextNotFound)
  }
}
