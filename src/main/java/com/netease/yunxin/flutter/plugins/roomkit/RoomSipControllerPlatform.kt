/*
 * Bridges the Dart-side SIP controller API to the room SDK. onAttachedToEngine registers this
 * object as the handler for RoomSipControllerApi messages, and onDetachedFromEngine clears that
 * handler. Each call looks up the room context by roomUuid, forwards the request to its
 * sipController and answers through the Pigeon result. When the lookup chain yields null, the
 * result is completed at once with a not-found response instead of an error.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import android.content.Context
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.model.NERoomSipDeviceInviteProtocolType
import com.netease.yunxin.kit.roomkit.api.model.NERoomSystemDevice
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding

class RoomSipControllerPlatform :
  Pigeon.RoomSipControllerApi,
  IPlatform {
  /**
   * The service is resolved on first use, so the SDK lookup happens when the first call arrives
   * rather than when the plugin is constructed.
   */
  private val roomService by lazy {
    NERoomKit.instance.getService(
      NERoomService::class.java
    )
  }
  /**
   * Assigned in onAttachedToEngine; reading it before attach throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var applicationContext: Context

  override fun onAttachedToEngine(binding: FlutterPluginBinding) {
    applicationContext = binding.applicationContext
    Pigeon.RoomSipControllerApi.setUp(binding.binaryMessenger, this)
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    // Passing null removes the handler, so messages sent after detach no longer reach this
    // instance.
    Pigeon.RoomSipControllerApi.setUp(binding.binaryMessenger, null)
  }

  override fun callByNumber(
    roomUuid: String,
    number: String,
    countryCode: String,
    callOption: String?,
    result: Pigeon.Result<Pigeon.SipCallResponse>
  ) {
    // The SDK's numeric code is widened to Long for Pigeon. When info is null, isRepeatedCall
    // falls back to false, and name and userUuid stay null.
    roomService.getRoomContext(roomUuid)?.sipController?.callByNumber(
      number,
      countryCode,
      callOption
    ) { code, msg, info ->
      result.success(
        Pigeon.SipCallResponse.Builder()
          .setCode(code.toLong())
          .setMsg(msg)
          .setIsRepeatedCall(info?.isRepeatedCall ?: false)
          .setName(info?.name)
          .setUserUuid(info?.userUuid)
          .build()
      )
    } ?: result.success(sipRoomContextNotFound())
  }

  override fun callByUserUuid(
    roomUuid: String,
    userUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    // Completion is handed to simpleCallback(result). The elvis branch answers only when the
    // safe-call chain yields null, for example when no context matches roomUuid.
    roomService.getRoomContext(roomUuid)?.sipController?.callByUserUuid(
      userUuid,
      simpleCallback(result)
    ) ?: result.success(roomContextNotFound)
  }

  override fun callByUserUuids(
    roomUuid: String,
    userUuids: List<String>,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.sipController?.callByUserUuids(
      userUuids,
      simpleCallback(result)
    ) ?: result.success(roomContextNotFound)
  }

  override fun callOutRoomSystem(
    roomUuid: String,
    device: Pigeon.RoomSystemDevice,
    result: Pigeon.Result<Pigeon.SipCallResponse>
  ) {
    // device.protocol arrives as Long and is narrowed to Int before fromValue maps it to the SDK
    // protocol type. The response is then built the same way as in callByNumber.
    roomService.getRoomContext(roomUuid)?.sipController?.callOutRoomSystem(
      NERoomSystemDevice(
        NERoomSipDeviceInviteProtocolType.fromValue(device.protocol.toInt()),
        device.deviceAddress,
        device.name
      )
    ) { code, msg, info ->
      result.success(
        Pigeon.SipCallResponse.Builder()
          .setCode(code.toLong())
          .setMsg(msg)
          .setIsRepeatedCall(info?.isRepeatedCall ?: false)
          .setName(info?.name)
          .setUserUuid(info?.userUuid)
          .build()
      )
    } ?: result.success(sipRoomContextNotFound())
  }

  override fun cancelCall(
    roomUuid: String,
    userUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.sipController?.cancelCall(
      userUuid,
      simpleCallback(result)
    ) ?: result.success(roomContextNotFound)
  }

  override fun hangUpCall(
    roomUuid: String,
    userUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.sipController?.hangUpCall(
      userUuid,
      simpleCallback(result)
    ) ?: result.success(roomContextNotFound)
  }

  override fun removeCall(
    roomUuid: String,
    userUuid: String,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    roomService.getRoomContext(roomUuid)?.sipController?.removeCall(
      userUuid,
      simpleCallback(result)
    ) ?: result.success(roomContextNotFound)
  }

  /**
   * SIP calls answer with SipCallResponse rather than SimpleResponse, so the code and msg of
   * roomContextNotFound are copied into that shape, with isRepeatedCall false and no name or
   * userUuid set.
   */
  private fun sipRoomContextNotFound(): Pigeon.SipCallResponse =
    Pigeon.SipCallResponse.Builder()
      .setCode(roomContextNotFound.code)
      .setMsg(roomContextNotFound.msg)
      .setIsRepeatedCall(false)
      .build()
}
