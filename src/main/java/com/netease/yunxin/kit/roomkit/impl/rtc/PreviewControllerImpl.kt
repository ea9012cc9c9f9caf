/*
 * Drives a camera preview and network check before a room is joined, on top of the RTC repository.
 * It covers the local canvas or render, preview start and stop, beauty effects, virtual
 * background, video config and last-mile probing. Several entry points call initRTC first, which
 * builds an NERtcOption, reads the rtc key from the auth service, initializes the repository and
 * registers rtcCallback. Engine events for probe results, lastmile quality and virtual background
 * are turned into room-level types and handed to listeners through postLaunch, not inline.
 * stopPreview with release frees the engine and clears alreadyInitRTC, so the next initRTC builds
 * it again; destroy only detaches the callback.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import android.opengl.EGLContext
import android.text.TextUtils
import com.netease.lava.api.IVideoRender
import com.netease.lava.nertc.sdk.LastmileProbeConfig
import com.netease.lava.nertc.sdk.LastmileProbeResult
import com.netease.lava.nertc.sdk.NERtcCallbackEx
import com.netease.lava.nertc.sdk.NERtcOption
import com.netease.lava.nertc.sdk.NERtcServerAddresses
import com.netease.lava.nertc.sdk.video.NERtcBeautyEffectType
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig
import com.netease.lava.nertc.sdk.video.NERtcVirtualBackgroundSource
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NEPreviewRoomListener
import com.netease.yunxin.kit.roomkit.api.NEPreviewRoomRtcController
import com.netease.yunxin.kit.roomkit.api.NERoomBeautyEffectType
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomRtcController
import com.netease.yunxin.kit.roomkit.api.NERoomVideoFrame
import com.netease.yunxin.kit.roomkit.api.model.NERoomCameraPositionType
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcLastmileProbeConfig
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcLastmileProbeOneWayResult
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcLastmileProbeResult
import com.netease.yunxin.kit.roomkit.api.model.NERoomVideoConfig
import com.netease.yunxin.kit.roomkit.api.model.NERoomVirtualBackgroundSource
import com.netease.yunxin.kit.roomkit.api.model.NERoomVirtualBackgroundSupportedType
import com.netease.yunxin.kit.roomkit.api.model.NERtcServerConfig
import com.netease.yunxin.kit.roomkit.api.service.NEAuthService
import com.netease.yunxin.kit.roomkit.api.service.NEPreviewRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEPreviewRoomParams
import com.netease.yunxin.kit.roomkit.api.view.NERoomVideoView
import com.netease.yunxin.kit.roomkit.impl.AuthServiceImpl
import com.netease.yunxin.kit.roomkit.impl.ContextRegistry
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter

/**
 * The primary constructor takes only roomUuid, which is passed to initialize and release.
 * previewRoomListenerRegistry is lateinit, so an instance built this way throws
 * UninitializedPropertyAccessException once an engine event reaches notifyListeners.
 */
internal open class PreviewControllerImpl(private val roomUuid: String? = null) :
    NEPreviewRoomRtcController, CoroutineRunner() {
  private var params: NEPreviewRoomParams? = null
  private var options: NEPreviewRoomOptions? = null
  /**
   * Read only by initRTC; null leaves the engine on its default server addresses.
   */
  private var serverConfig: NERtcServerConfig? = null
  private lateinit var previewRoomListenerRegistry: ListenerRegistry<NEPreviewRoomListener>

  /**
   * Resolved on the first call that touches the repository, not at construction.
   */
  private val rtcRepository by lazy { RTCRepository.getInstance(null) }

  /**
   * Delegates to the primary constructor, so roomUuid is null for controllers built this way.
   */
  constructor(
      params: NEPreviewRoomParams,
      options: NEPreviewRoomOptions,
      serverConfig: NERtcServerConfig?,
      previewRoomListenerRegistry: ListenerRegistry<NEPreviewRoomListener>
  ) : this() {
    this.params = params
    this.options = options
    this.serverConfig = serverConfig
    this.previewRoomListenerRegistry = previewRoomListenerRegistry
  }

  /**
   * Set by initRTC and cleared when stopPreview releases the engine.
   */
  var alreadyInitRTC = false

  /**
   * Overrides only three events; all other engine callbacks fall through to NERtcCallbackWrapper
   * unchanged.
   */
  private var rtcCallback: NERtcCallbackEx =
      object : NERtcCallbackWrapper() {

        override fun onLastmileProbeResult(lastmileProbeResult: LastmileProbeResult?) {
          super.onLastmileProbeResult(lastmileProbeResult)
          // A null probe result is dropped and reaches no listener.
          lastmileProbeResult?.let { result ->
            notifyListenersDelay {
              // The uplink and downlink reports are each copied in the order packetLossRate,
              // jitter, availableBandwidth, and the state byte is widened to Int.
              onRtcLastmileProbeResult(
                  NERoomRtcLastmileProbeResult(
                      result.state.toInt(),
                      result.rtt,
                      NERoomRtcLastmileProbeOneWayResult(
                          result.uplinkReport.packetLossRate,
                          result.uplinkReport.jitter,
                          result.uplinkReport.availableBandwidth),
                      NERoomRtcLastmileProbeOneWayResult(
                          result.downlinkReport.packetLossRate,
                          result.downlinkReport.jitter,
                          result.downlinkReport.availableBandwidth)))
            }
          }
        }

        override fun onLastmileQuality(quality: Int) {
          super.onLastmileQuality(quality)
          notifyListenersDelay { onRtcLastmileQuality(quality) }
        }

        override fun onVirtualBackgroundSourceEnabled(enabled: Boolean, reason: Int) {
          RoomLog.i(TAG, "preview onVirtualBackgroundSourceEnabled, enabled:$enabled，reason:$reason")
          notifyListenersDelay { onRtcVirtualBackgroundSourceEnabled(enabled, reason) }
        }
      }

  /**
   * The flag is set before the key check, so an empty rtc key still leaves it true. Later calls
   * then skip setup until stopPreview(true) clears the flag.
   */
  private fun initRTC() {
    if (!alreadyInitRTC) {
      alreadyInitRTC = true
      val option = NERtcOption()
      option.logDir = RoomLog.getNERtcRootPath(ContextRegistry.context)
      option.logLevel = RtcUtils.logLevel
      option.serverAddresses = normalizeToServerAddresses(serverConfig)
      // The cast assumes the registered auth service is AuthServiceImpl; accountInfo itself may be
      // null.
      val accountInfo =
          (NERoomKit.instance.getService(NEAuthService::class.java) as AuthServiceImpl)
              .accountInfo
      // TextUtils.isEmpty is true for null too, so a missing account and a missing key both take
      // the error branch and the !! below only sees a non-empty key.
      if (!TextUtils.isEmpty(accountInfo?.rtcKey)) {
        rtcRepository.initialize(
            ContextRegistry.context,
            roomUuid,
            accountInfo?.rtcKey!!,
            option,
            true
        ) // 初始rtc
        // The callback is registered only after initialize, and only on the branch that
        // initializes.
        rtcRepository.addListener(rtcCallback)
      } else {
        RoomLog.e(TAG, "initRTC bug appKey is empty")
      }
    }
  }

  private fun notifyListeners(
      action: NEPreviewRoomListener.() -> Unit
  ) {
    previewRoomListenerRegistry.notifyListeners(action)
  }

  /**
   * Listeners run in a task started by postLaunch rather than inside the engine callback.
   */
  private fun notifyListenersDelay(
      action: NEPreviewRoomListener.() -> Unit
  ) {
    postLaunch { notifyListeners(action) }
  }

  /**
   * Copies every server field one to one; a null config yields null rather than an empty address
   * set.
   */
  fun normalizeToServerAddresses(config: NERtcServerConfig?): NERtcServerAddresses? {
    if (config == null) {
      return null
    }
    val serverAddresses = NERtcServerAddresses()
    serverAddresses.lbsServer = config.lbsServer
    serverAddresses.channelServer = config.channelServer
    serverAddresses.statisticsServer = config.statisticsServer
    serverAddresses.statisticsDispatchServer = config.statisticsDispatchServer
    serverAddresses.statisticsBackupServer = config.statisticsBackupServer
    serverAddresses.roomServer = config.roomServer
    serverAddresses.compatServer = config.compatServer
    serverAddresses.nosLbsServer = config.nosLbsServer
    serverAddresses.nosUploadSever = config.nosUploadSever
    serverAddresses.nosTokenServer = config.nosTokenServer
    serverAddresses.sdkConfigServer = config.sdkConfigServer
    serverAddresses.cloudProxyServer = config.cloudProxyServer
    serverAddresses.webSocketProxyServer = config.webSocketProxyServer
    serverAddresses.quicProxyServer = config.quicProxyServer
    serverAddresses.mediaProxyServer = config.mediaProxyServer
    serverAddresses.useIPv6 = config.useIPv6
    return serverAddresses
  }

  /**
   * Unlike the render and startPreview paths, this one does not call initRTC first, so it relies
   * on an engine already set up.
   */
  override fun setupLocalVideoCanvas(view: NERoomVideoView?): Int {
    RoomLog.api("RtcControllerImpl", "setupLocalVideoCanvas")
    val event = ApiEvent("setupLocalVideoCanvas")
    val setupLocalVideoCanvas = rtcRepository.setupLocalVideoCanvas(view)
    event.setResult(setupLocalVideoCanvas)
    RoomReporter.reportEvent(event)
    return handleResult(setupLocalVideoCanvas)
  }

  override fun setupLocalVideoRender(render: IVideoRender?): Int {
    RoomLog.api(TAG, "setupLocalVideoRender: videoRender=${render}")
    val event = ApiEvent("setupLocalVideoRender")
    event.addParam("isMirror", render?.isMirror)
    event.addParam("videoBufferType", render?.getVideoBufferType())

    // The engine must exist before a render can be attached to it.
    initRTC()
    val setupLocalVideoCanvas = rtcRepository.setupLocalVideoCanvas(render)
    event.setResult(setupLocalVideoCanvas)
    RoomReporter.reportEvent(event)
    return handleResult(setupLocalVideoCanvas)
  }

  /**
   * The canvas is attached first and the preview starts only if that returns 0; otherwise the
   * attach code is returned unchanged. The reported event carries only the attach result, never
   * the preview result.
   */
  override fun startPreview(videoView: NERoomVideoView): Int {
    RoomLog.api(TAG, "startPreview, videoView:$videoView")
    val event = ApiEvent("startPreview")
    initRTC()
    val setupLocalVideoCanvas = rtcRepository.setupLocalVideoCanvas(videoView)

    event.setResult(setupLocalVideoCanvas)
    RoomReporter.reportEvent(event)
    return if (setupLocalVideoCanvas == 0) {
      handleResult(rtcRepository.startPreview())
    } else {
      setupLocalVideoCanvas
    }
  }

  override fun enableBeauty(enabled: Boolean): Int {
    RoomLog.api(TAG, "enableBeauty")
    return handleResult(rtcRepository.enableBeauty(enabled))
  }

  override fun getEglContext(): EGLContext {
    // The EGL context comes from the repository's shared EGL base, which is created on first
    // request.
    return rtcRepository.getOrCreateEglBase().eglBaseContext.eglContext as EGLContext
  }

  override fun setBeautyEffect(beautyType: NERoomBeautyEffectType?, level: Float): Int {
    RoomLog.api(TAG, "setBeautyEffect beautyType: $beautyType, level: $level")
    // The api allows a null type, which names no effect to set.
    beautyType ?: return -1
    return handleResult(
        rtcRepository.setBeautyEffect(
            NERtcBeautyEffectType.values()[beautyType.ordinal], level
        ))
  }

  override fun addBeautyFilter(path: String): Int {
    RoomLog.api(TAG, String.format("addBeautyFilter path:%s", path))
    return handleResult(rtcRepository.addBeautyFilter(path))
  }

  override fun setBeautyFilterLevel(level: Float): Int {
    RoomLog.api(TAG, String.format("setBeautyFilterLevel level: $level"))
    return handleResult(rtcRepository.setBeautyFilterLevel(level))
  }

  /**
   * The repository's result is discarded and 0 is returned in every case; the same holds for
   * removeBeautySticker and stopBeauty.
   */
  override fun removeBeautyFilter(): Int {
    RoomLog.api(TAG, "removeBeautyFilter")
    rtcRepository.removeBeautyFilter()
    return 0
  }

  override fun addBeautySticker(path: String): Int {
    RoomLog.api(TAG, "addBeautySticker path: $path")
    return handleResult(rtcRepository.addBeautySticker(path))
  }

  override fun removeBeautySticker(): Int {
    RoomLog.api(TAG, "removeBeautySticker")
    rtcRepository.removeBeautySticker()
    return 0
  }

  override fun startBeauty(): Int {
    RoomLog.api(TAG, "startBeauty")
    return handleResult(rtcRepository.startBeauty())
  }

  override fun stopBeauty(): Int {
    RoomLog.api(TAG, "stopBeauty")
    rtcRepository.stopBeauty()
    return 0
  }

  /**
   * Reports support unconditionally, without asking the engine.
   */
  override fun isSupported(): Boolean {
    return true
  }

  /**
   * Drops this controller's engine callback; the engine itself is released by stopPreview(true).
   */
  override fun destroy() {
    RoomLog.api(TAG, "destroy")
    rtcRepository.removeListener(rtcCallback)
  }

  override fun startPreview(): Int {
    RoomLog.api(TAG, "startPreview")
    val event = ApiEvent("startPreview")
    initRTC()
    val startPreview = rtcRepository.startPreview()
    event.setResult(startPreview)
    RoomReporter.reportEvent(event)
    return handleResult(startPreview)
  }

  override fun stopPreview(): Int {
    // 外部停止预览默认释放rtc，NERoomRtcController 实现除外
    return stopPreview(this !is NERoomRtcController)
  }

  override fun stopPreview(releaseRtc: Boolean): Int {
    RoomLog.api(TAG, "stopPreview: releaseRtc=$releaseRtc")
    val event = ApiEvent("stopPreview")
    event.addParam("releaseRtc", releaseRtc)
    val stopPreview = rtcRepository.stopPreview()
    // 释放rtc
    if (stopPreview == 0 && releaseRtc) { // 预览停成功且释放rtc
      rtcRepository.release(roomUuid)
      alreadyInitRTC = false
    }
    event.setResult(stopPreview)
    RoomReporter.reportEvent(event)
    return handleResult(stopPreview)
  }

  override fun switchCameraWithPosition(cameraPos: NERoomCameraPositionType): Int {
    RoomLog.api(TAG, "switchCameraWithPosition: $cameraPos")
    // FRONT maps to 1 and every other position maps to 0.
    return handleResult(rtcRepository.switchCameraWithPosition(if (cameraPos == NERoomCameraPositionType.FRONT) 1 else 0))
  }

  override fun switchCamera(): Int {
    RoomLog.api(TAG, "switchCamera")
    val event = ApiEvent("switchCamera")
    val switchCamera = rtcRepository.switchCamera()
    event.setResult(switchCamera)
    RoomReporter.reportEvent(event)
    return handleResult(switchCamera)
  }

  override fun setLocalVideoConfig(videoConfig: NERoomVideoConfig): Int {
    RoomLog.api(TAG, String.format("setLocalVideoConfig: %s", videoConfig))
    return handleResult(
        rtcRepository.setLocalVideoConfig(
            NERtcVideoConfig().also {
              // Negative sizes are clamped: a width of -1 becomes 0. The frame rate goes through
              // RtcUtils to the engine's frame-rate value.
              it.width = maxOf(videoConfig.width, 0)
              it.height = maxOf(videoConfig.height, 0)
              it.frameRate = RtcUtils.getRtcVideoFrameRate(videoConfig.fps)
            }))
  }

  override fun setVideoFrameCallback(enabled: Boolean, callback: (NERoomVideoFrame) -> NERoomVideoFrame) {
    RoomLog.api(TAG, "setVideoFrameCallback")
    rtcRepository.setVideoFrameCallback(enabled, callback)
  }

  override fun enableVirtualBackground(
      enabled: Boolean,
      source: NERoomVirtualBackgroundSource?
  ): Int {
    RoomLog.api(TAG, "enableVirtualBackground enabled: $enabled ,backgroundSource: $source")
    return handleResult(
        rtcRepository.enableVirtualBackground(
            enabled,
            source?.let {
              NERtcVirtualBackgroundSource(
                  source.backgroundSourceType,
                  source.color,
                  source.source,
                  source.blurDegree
              )
            }
        ))
  }

  override fun getVirtualBackgroundSupportedType(): NERoomVirtualBackgroundSupportedType {
    // The engine's integer answer is turned into the room enum by fromInt.
    return NERoomVirtualBackgroundSupportedType.fromInt(
        rtcRepository.getVirtualBackgroundSupportedType())
  }

  /**
   * Returns its argument unchanged for every input: 0 stays 0 and -1 stays -1.
   */
  internal fun handleResult(result: Int): Int {
    return if (result == 0) 0 else result
  }

  override fun startLastmileProbeTest(config: NERoomRtcLastmileProbeConfig): Int {
    RoomLog.api(TAG, "startLastmileProbeTest,config:$config")
    // Initializing here also registers rtcCallback, which carries the probe results. The code is
    // returned without handleResult.
    initRTC()
    val lastmileProbeConfig = LastmileProbeConfig()
    lastmileProbeConfig.expectedUplinkBitrate = config.expectedUplinkBitrate
    lastmileProbeConfig.expectedDownlinkBitrate = config.expectedDownlinkBitrate
    lastmileProbeConfig.probeUplink = config.probeUplink
    lastmileProbeConfig.probeDownlink = config.probeDownlink
    return rtcRepository.startLastmileProbeTest(lastmileProbeConfig)
  }

  override fun stopLastmileProbeTest(): Int {
    RoomLog.api(TAG, "stopLastmileProbeTest")
    // Calls initRTC as well, so stopping a probe on a fresh controller sets up the engine.
    initRTC()
    return rtcRepository.stopLastmileProbeTest()
  }

  override fun enableVirtualBackground(
      enabled: Boolean,
      source: NERoomVirtualBackgroundSource?,
      force: Boolean
  ): Int {
    RoomLog.api(TAG, "enableVirtualBackground enabled: $enabled ,backgroundSource: $source , $force: force")
    return handleResult(
      rtcRepository.enableVirtualBackground(
        enabled,
        source?.let {
          NERtcVirtualBackgroundSource(
            source.backgroundSourceType,
            source.color,
            source.source,
            source.blurDegree
          )
        },force
      ))
  }

  companion object {
    /**
     * Log tag for every API call here except setupLocalVideoCanvas, which logs under its own
     * literal.
     */
    private const val TAG = "PreviewControllerImpl"
  }
}
