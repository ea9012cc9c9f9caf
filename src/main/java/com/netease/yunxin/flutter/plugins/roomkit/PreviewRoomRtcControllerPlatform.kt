/*
 * Forwards Flutter calls for the camera preview session to the room kit's preview controller, and
 * sends each result back through Pigeon. Every handler fetches the current preview room context
 * from the shared room service and calls the matching controller method. Before the call, it
 * narrows Pigeon's Long and Double arguments to the Int, Float and enum types the controller
 * expects. A returned code is wrapped with consequence, and a missing context or controller yields
 * roomContextNotFound. onAttachedToEngine must run first, since it registers this object as the
 * handler; onDetachedFromEngine unregisters it.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import android.content.Context
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon
import com.netease.yunxin.kit.roomkit.api.NERoomBeautyEffectType
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.model.NERoomCameraPositionType
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcLastmileProbeConfig
import com.netease.yunxin.kit.roomkit.api.model.NERoomVideoConfig
import com.netease.yunxin.kit.roomkit.api.model.NERoomVirtualBackgroundSource
import com.netease.yunxin.kit.roomkit.api.model.NERoomVirtualBackgroundSupportedType
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import io.flutter.embedding.engine.plugins.FlutterPlugin

class PreviewRoomRtcControllerPlatform :
  Pigeon.PreviewRoomRtcControllerApi, IPlatform {

  private var applicationContext: Context? = null

  /**
   * Obtained once, on the first handler call, and reused afterwards, so NERoomKit only has to be
   * ready by the time Dart first invokes an API method.
   */
  private val roomService: NERoomService by lazy {
    NERoomKit.instance.getService(NERoomService::class.java)
  }

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    applicationContext = binding.applicationContext
    // Registering this instance routes every PreviewRoomRtcControllerApi message on the messenger
    // to the overrides below.
    Pigeon.PreviewRoomRtcControllerApi.setUp(binding.binaryMessenger, this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Setting the handler to null stops further messages from reaching this instance after detach.
    Pigeon.PreviewRoomRtcControllerApi.setUp(binding.binaryMessenger, null)
  }

  /**
   * 美颜开关
   */
  override fun enableBeauty(enable: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    // The context is looked up again on each call, so a preview context that appears or goes away
    // after attach is reflected immediately; a null context or a null controller both fall through
    // to roomContextNotFound.
    val controller = roomService.getPreviewRoomContext()?.previewController
    // Failures are delivered through result.success as response values as well, so the Dart side
    // reads the outcome from the SimpleResponse rather than from an error.
    result.success(controller?.enableBeauty(enable)?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 开启美颜
   */
  override fun startBeauty(result: Pigeon.Result<Pigeon.SimpleResponse>) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    result.success(controller?.startBeauty()?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 停止美颜
   */
  override fun stopBeauty(result: Pigeon.Result<Pigeon.SimpleResponse>) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    result.success(controller?.stopBeauty()?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 添加美颜滤镜
   */
  override fun addBeautyFilter(path: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    result.success(controller?.addBeautyFilter(path)?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 移除美颜滤镜
   */
  override fun removeBeautyFilter(result: Pigeon.Result<Pigeon.SimpleResponse>) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    result.success(controller?.removeBeautyFilter()?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 设置美颜滤镜强度
   */
  override fun setBeautyFilterLevel(
    level: Double,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    // The Dart double is narrowed to Float, so precision beyond Float is dropped before it reaches
    // the controller.
    result.success(controller?.setBeautyFilterLevel(level.toFloat())?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 添加贴纸
   */
  override fun addBeautySticker(path: String, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    result.success(controller?.addBeautySticker(path)?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 移除贴纸
   */
  override fun removeBeautySticker(result: Pigeon.Result<Pigeon.SimpleResponse>) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    result.success(controller?.removeBeautySticker()?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 更新美颜参数
   */
  override fun setBeautyEffect(
    effect: Long,
    level: Double,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    // The effect number is used as an index into the enum's declaration order, so effect 2 selects
    // the third constant; a negative or too-large index throws ArrayIndexOutOfBoundsException
    // instead of answering.
    result.success(controller?.setBeautyEffect(
      NERoomBeautyEffectType.values()[effect.toInt()],
      level.toFloat()
    )?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * Answers synchronously with the enum's ordinal; with no preview context, it reports the ordinal
   * of VIRTUAL_BACKGROUND_SUPPORT_FULL.
   */
  override fun getVirtualBackgroundSupportedType(): Long {
    val controller = roomService.getPreviewRoomContext()?.previewController
    return controller?.getVirtualBackgroundSupportedType()?.ordinal?.toLong()
      ?: NERoomVirtualBackgroundSupportedType.VIRTUAL_BACKGROUND_SUPPORT_FULL.ordinal.toLong()
  }

  /**
   * 开关虚拟背景
   */
  override fun enableVirtualBackground(
    enable: Boolean,
    backgroundSource: Pigeon.NERoomVirtualBackgroundSource,
    isBlur: Boolean,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    // Each Long field of the Pigeon source is narrowed to Int with toInt, and source is passed
    // through unchanged.
    result.success(
      controller?.enableVirtualBackground(
        enable,
        NERoomVirtualBackgroundSource(
          backgroundSource.backgroundSourceType.toInt(),
          backgroundSource.color.toInt(),
          backgroundSource.source,
          backgroundSource.blurDegree.toInt()
        ),
        isBlur
      )?.let { consequence(it) } ?: roomContextNotFound
    )
  }

  /**
   * 开始预览
   */
  override fun startPreview(result: Pigeon.Result<Pigeon.SimpleResponse>) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    result.success(controller?.startPreview()?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 结束预览
   */
  override fun stopPreview(isDestroyRequired: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    // isDestroyRequired is passed to the controller as is; this handler does not act on it.
    result.success(controller?.stopPreview(isDestroyRequired)?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 切换摄像头
   */
  override fun switchCamera(result: Pigeon.Result<Pigeon.SimpleResponse>) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    result.success(controller?.switchCamera()?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 切换指定的摄像头
   */
  override fun switchCameraWithPosition(
    position: Long,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    result.success(
      controller?.switchCameraWithPosition(
        when (position) {
          0L -> NERoomCameraPositionType.BACK
          1L -> NERoomCameraPositionType.FRONT
          else -> NERoomCameraPositionType.BACK
        }
      )?.let { consequence(it) } ?: roomContextNotFound
    )
  }

  /**
   * 开启上下行网络探测
   */
  override fun startLastmileProbeTest(
    config: Pigeon.RoomRtcLastmileProbeConfig,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    result.success(
      controller?.startLastmileProbeTest(
        NERoomRtcLastmileProbeConfig(
          config.probeUplink ?: true,
          config.probeDownlink ?: true,
          config.expectedUplinkBitrate?.toInt() ?: 2000000,
          config.expectedDownlinkBitrate?.toInt() ?: 2000000
        )
      )?.let { consequence(it) } ?: roomContextNotFound
    )
  }

  /**
   * 停止上下行网络探测
   */
  override fun stopLastmileProbeTest(result: Pigeon.Result<Pigeon.SimpleResponse>) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    result.success(controller?.stopLastmileProbeTest()?.let { consequence(it) } ?: roomContextNotFound)
  }

  /**
   * 设置本地流配置。
   */
  override fun setLocalVideoConfig(
    videoConfig: Pigeon.RoomVideoConfig,
    result: Pigeon.Result<Pigeon.SimpleResponse>
  ) {
    val controller = roomService.getPreviewRoomContext()?.previewController
    // Width, height and fps arrive as Longs and are narrowed to Int in that order, matching the
    // NERoomVideoConfig constructor arguments.
    result.success(controller?.setLocalVideoConfig(
      NERoomVideoConfig(
        videoConfig.width.toInt(),
        videoConfig.height.toInt(),
        videoConfig.fps.toInt()
      )
    )?.let { consequence(it) } ?: roomContextNotFound)
  }
}
