/*
 * Exposes whiteboard control for one room on top of a WhiteboardManager and the shared RoomData.
 * Who is sharing is held in the room property "wbSharingUuid". Starting a share writes the local
 * user's uuid there. Stopping checks that the requested user is the current sharer and then
 * deletes the property. The current sharer is read back through RoomData. The synchronous canvas
 * calls return 0 or -1, are gated on a non-empty whiteboard channel name, and report an ApiEvent.
 * setupWhiteboardCanvas additionally needs an active share, and builds the manager's config from
 * member auth, account info and optional server addresses.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.common.utils.toLongOrNull
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomWhiteboardController
import com.netease.yunxin.kit.roomkit.api.model.NEWhiteboardServerConfig
import com.netease.yunxin.kit.roomkit.api.service.NEAuthService
import com.netease.yunxin.kit.roomkit.api.view.NEWhiteboardView
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.WhiteBoardAuth
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.whiteboard.WhiteboardManager
import com.netease.yunxin.kit.roomkit.impl.whiteboard.config.NEWbPrivateConf
import com.netease.yunxin.kit.roomkit.impl.whiteboard.config.WhiteboardConfig
import com.netease.yunxin.kit.roomkit.impl.whiteboard.model.NEWbAuth
import com.netease.yunxin.kit.roomkit.impl.whiteboard.model.ToolCollectionVisibility
import org.json.JSONException

/**
 * whiteboardKey is the fallback key when the local member has no wbKey of its own. serverConfig,
 * when present, supplies the web server and private server addresses used at setup.
 */
internal class NERoomWhiteboardControllerImpl constructor(
  private val whiteboardKey: String,
  private val serverConfig: NEWhiteboardServerConfig?,
  private val roomData: RoomData,
  private val roomListenerRegistry: ListenerRegistry<NERoomListener>,
  private val retrofitRoomService: RoomRepository,
  private val roomApiReporter: InRoomReporter
) : CoroutineRunner(), NERoomWhiteboardController, IDestroyable {

  companion object {
    internal const val TAG = "NERoomWhiteboardControllerImpl"
  }

  private val roomId: String = roomData.roomUuid
  /**
   * The manager is created with the text and shape tools hidden.
   */
  private val whiteboardManager =
    WhiteboardManager(
      ToolCollectionVisibility(
        isTextEnabled = false,
        isShapeEnabled = false
      )
    )
  /**
   * This is empty when the room has no whiteboard channel, which makes isSupported false for every
   * gated call.
   */
  private val channelName: String
    get() = roomData.whiteboardChannelName ?: ""
  private val wbAuth: WhiteBoardAuth?
    get() = roomData.localMember.wbAuth
  /**
   * This is true only when the channel exists and the sharer uuid is neither null nor empty.
   */
  private val isWhiteboardSharing
    get() = isSupported() && !whiteboardSharingUserUuid.isNullOrEmpty()

  override fun isSupported(): Boolean = channelName.isNotEmpty()
  override fun getWhiteboardSharingUserUuid(): String? = roomData.whiteboardSharingUuid

  /**
   * Runs as a coroutine whose returned NEResult becomes the callback outcome. The result is either
   * a local -1 or the result of deleteRoomProperty.
   */
  private fun stopWhiteboardShareInner(userUuid: String, callback: NECallback<in Unit>) {
    launch(callback) {
      val sharing = whiteboardSharingUserUuid
      RoomLog.i(
        TAG,
        "stopMemberWhiteboardShare: user=$userUuid, sharing=$sharing"
      )
      // This also covers the case where nobody shares: a null sharer never equals the non-null
      // userUuid. For example, sharer "a" with userUuid "b" fails with -1 and makes no network
      // request.
      if (sharing != userUuid) {
        return@launch NEResult(-1, msg = "User($userUuid) is not sharing whiteboard")
      }
      retrofitRoomService.deleteRoomProperty(roomId, "wbSharingUuid")
        .also {
          RoomLog.i(
            TAG,
            "stopMemberWhiteboardShare: user=$userUuid, result=${it.toShortString()}"
          )
        }
    }
  }

  /**
   * Gated only on support, so this works whether or not a share is active.
   */
  override fun lockCameraWithContent(width: Int, height: Int): Int {
    RoomLog.api(TAG, "lockCameraWithContent: ${width}x${height}")
    val apiEvent = ApiEvent("lockCameraWithContent")
        .addParam("width", width)
        .addParam("height", height)

    if (!isSupported()) {
      apiEvent.setResult(-1, "whiteboard is not supported")
      roomApiReporter.reportEvent(apiEvent)
      return -1
    }

    whiteboardManager.lockCameraWithContent(
      width,
      height
    )
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
    return 0
  }

  override fun resetWhiteboardCanvas(view: NEWhiteboardView?) :Int {
    RoomLog.api(TAG, "resetWhiteboardCanvas,view:$view")
    val apiEvent = ApiEvent("resetWhiteboardCanvas")

    if (!isSupported()) {
      RoomLog.e(TAG, "Failed to reset whiteboard. Not support")
      apiEvent.setResult(-1, "whiteboard is not supported")
      roomApiReporter.reportEvent(apiEvent)
      return -1
    }

    // Resetting finishes the manager with the supplied view, which may be null.
    whiteboardManager.finish(view)
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
    return 0
  }

  override fun setCanvasBackgroundColor(color: String) :Int {
    RoomLog.api(TAG, "setCanvasBackgroundColor: color=$color")
    val apiEvent = ApiEvent("setCanvasBackgroundColor").addParam("color", color)

    if (!isSupported()) {
      apiEvent.setResult(-1, "whiteboard is not supported")
      roomApiReporter.reportEvent(apiEvent)
      return -1
    }

    whiteboardManager.setCanvasBackgroundColor(color)
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
    return 0
  }

  @Throws(JSONException::class)
  override fun setEnableDraw(enable: Boolean) : Int {
    RoomLog.api(TAG, "setEnableDraw,enable:$enable")
    val apiEvent = ApiEvent("setEnableDraw").addParam("enable", enable)

    if (!isSupported()) {
      apiEvent.setResult(-1, "whiteboard is not supported")
      roomApiReporter.reportEvent(apiEvent)
      return -1
    }

    whiteboardManager.setEnableDraw(enable)
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
    return 0
  }

  override fun setupWhiteboardCanvas(view: NEWhiteboardView) :Int {
    RoomLog.api(TAG, "setupWhiteboardCanvas,view:$view")
    val apiEvent = ApiEvent("setupWhiteboardCanvas")

    // This is stricter than the other canvas calls: it fails unless the channel exists and someone
    // is currently sharing.
    if (!isWhiteboardSharing) {
      RoomLog.e(TAG, "Failed to set up whiteboard,whiteboard is not sharing")
      apiEvent.setResult(-1, "Failed to set up whiteboard,whiteboard is not sharing")
      roomApiReporter.reportEvent(apiEvent)
      return -1
    }

    // The member's per-room wbKey takes precedence over the constructor key.
    val newWhiteboardKey = wbAuth?.wbKey ?: whiteboardKey
    // rtcUid must parse as a Long. Otherwise the method returns -1 here, before any result is set
    // on apiEvent.
    val rtc = roomData.localMember.rtcUid.toLongOrNull() ?: return -1

    // The account info is read from the concrete AuthServiceImpl. With no account, the method
    // returns -1.
    val authApi = NERoomKit.instance.getService(NEAuthService::class.java) as AuthServiceImpl
    val accountInfo = authApi.accountInfo ?: return -1
    val appKey = accountInfo.userUuid
    val userToken = accountInfo.userToken

    // Kotlin's toString on a null receiver yields the text "null", so without wbAuth both of these
    // become "null" while nonce stays null.
    val checkSum = wbAuth?.checksum.toString()
    val authTime = wbAuth?.curTime.toString()
    val nonce = wbAuth?.nonce
    val auth = NEWbAuth(checkSum, authTime, nonce)

    // The private config is built only when serverConfig exists; otherwise null is passed into
    // WhiteboardConfig.
    var neWbPrivateConf: NEWbPrivateConf? = null
    serverConfig?.let {
      neWbPrivateConf = NEWbPrivateConf().apply {
        roomServerAddr = it.roomServer
          sdkLogNosAddr = it.sdkLogNosServer
          dataReportAddr = it.dataReportServer
          directNosAddr = it.directNosServer
          mediaUploadAddr = it.mediaUploadServer
          docTransAddr = it.docTransServer
          fontDownloadUrl = it.fontDownloadServer
      }
    }

    // The manager receives the view, the assembled config and the room listener registry in a
    // single init call.
    whiteboardManager.init(
      view,
      WhiteboardConfig(
        newWhiteboardKey,
        rtc,
        auth,
        appKey,
        userToken,
        channelName,
        serverConfig?.webServer,
        neWbPrivateConf
      ),
      roomListenerRegistry
    )
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
    return 0
  }

  override fun startWhiteboardShare(callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "startWhiteboardShare")
    val apiEvent = ApiEvent("startWhiteboardShare")

    if (!isSupported()) {
      RoomLog.e(TAG, "Failed to start whiteboard share, Not support")
      val message = "Failed to start whiteboard share, Not support"
      apiEvent.setResult(-1, "whiteboard is not supported")
      roomApiReporter.reportEvent(apiEvent)
      // The unsupported case completes the callback synchronously on the calling thread.
      callback.onResult(-1, message, Unit)
      return
    }

    // The updateRoomProperty result returned from the block is the value handed to the wrapping
    // ApiEventCallback.
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      val userUuid = roomData.localMember.userUuid
      // This writes {"value": localUuid} under "wbSharingUuid", so the local member becomes the
      // sharer that getWhiteboardSharingUserUuid reports.
      retrofitRoomService.updateRoomProperty(
        roomId,
        "wbSharingUuid",
        mapOf("value" to userUuid),
        userUuid
      ).also {
          RoomLog.i(TAG, "startWhiteboardShare: result=${it.toShortString()}")
        }
    }
  }

  override fun stopMemberWhiteboardShare(userUuid: String, callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "stopMemberWhiteboardShare: user=$userUuid")
    val apiEvent = ApiEvent("stopMemberWhiteboardShare").addParam("userUuid", userUuid)
    // Any member uuid may be passed here. The share is removed only if that uuid matches the
    // current sharer.
    stopWhiteboardShareInner(userUuid, ApiEventCallback(roomApiReporter, apiEvent, callback))
  }

  override fun stopWhiteboardShare(callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "stopWhiteboardShare")
    val apiEvent = ApiEvent("stopWhiteboardShare")
    stopWhiteboardShareInner(
      roomData.localMember.userUuid,
      ApiEventCallback(roomApiReporter, apiEvent, callback)
    )
    // This runs right after the stop coroutine is launched, without waiting for its result, so the
    // camera is unlocked even when the stop fails.
    whiteboardManager.unlockCameraWithContent()
  }

  /**
   * Finishes whichever view the manager currently holds.
   */
  override fun destroy() {
    whiteboardManager.finish(whiteboardManager.whiteboardView)
  }
}
