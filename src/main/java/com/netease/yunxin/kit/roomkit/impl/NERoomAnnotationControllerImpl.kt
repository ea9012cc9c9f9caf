/*
 * Runs the annotation canvas of a room. Each public call checks that the room has an annotation
 * channel, hands the drawing work to one WhiteboardManager, and reports an ApiEvent with result 0
 * or -1 through the room reporter. setupCanvas binds a view to the manager using the whiteboard
 * key, the numeric RTC uid and the logged-in account credentials. Whether sharing is on is kept in
 * the room property "annotationState": isAnnotationEnabled reads it, and stopAnnotationShare sets
 * it to "0" through the room repository.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.common.utils.toLongOrNull
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomAnnotationController
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.model.NEWhiteboardServerConfig
import com.netease.yunxin.kit.roomkit.api.service.NEAuthService
import com.netease.yunxin.kit.roomkit.api.view.NEWhiteboardView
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

internal class NERoomAnnotationControllerImpl(
  private val annotationKey: String,
  private val serverConfig: NEWhiteboardServerConfig?,
  private val roomData: RoomData,
  private val roomListenerRegistry: ListenerRegistry<NERoomListener>,
  private val retrofitRoomService: RoomRepository,
  private val roomApiReporter: InRoomReporter
) : CoroutineRunner(), NERoomAnnotationController, IDestroyable {
  private val roomId: String = roomData.roomUuid
  /**
   * A single manager serves every canvas call. The two toolbar visibility settings differ only in
   * showIcon.
   */
  private val annotationManager =
    WhiteboardManager(
      ToolCollectionVisibility(showPan = false, showDownload = false, showIcon = false),
      ToolCollectionVisibility(showPan = false, showDownload = false, showIcon = true)
    )

  /**
   * A missing annotation channel becomes an empty string, and isSupported treats that as
   * unsupported.
   */
  private val channelName: String
    get() = roomData.annotationChannelName ?: ""

  /**
   * Read fresh on each access, so setupCanvas uses the local member's current annotation
   * credentials.
   */
  private val annotationAuth: WhiteBoardAuth?
    get() = roomData.localMember.annotationAuth

  /**
   * Finishes whatever view the manager currently holds. resetCanvas instead finishes the view its
   * caller passes in.
   */
  override fun destroy() {
    annotationManager.finish(annotationManager.whiteboardView)
  }

  /**
   * True only when the property value is exactly "1". A missing property, or the "0" written by
   * stopAnnotationShare, reads as false.
   */
  override val isAnnotationEnabled: Boolean
    get() = roomData.propertyHolder.value["annotationState"]?.value == "1"

  override fun isSupported(): Boolean = channelName.isNotEmpty()
  override fun lockCameraWithContent(width: Int, height: Int): Int {
    RoomLog.api(TAG, "lockCameraWithContent: ${width}x$height")
    val apiEvent = ApiEvent("lockAnnotationCameraWithContent").apply {
      addParam("width", width)
      addParam("height", height)
    }
    // When unsupported, the failure is reported and -1 is returned without touching the manager.
    if (!isSupported()) {
      apiEvent.setResult(-1, "Annotation is not supported")
      roomApiReporter.reportEvent(apiEvent)
      return -1
    }
    annotationManager.lockCameraWithContent(width, height)
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
    return 0
  }

  override fun resetCanvas(view: NEWhiteboardView?): Int {
    RoomLog.api(TAG, "resetCanvas,view:$view")
    val apiEvent = ApiEvent("resetCanvas")
    if (!isSupported()) {
      RoomLog.e(TAG, "Failed to reset annotation. Not support")
      apiEvent.setResult(-1, "annotation is not supported")
      roomApiReporter.reportEvent(apiEvent)
      return -1
    }
    // The passed view may be null. It goes to the manager unchanged.
    annotationManager.finish(view)
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)

    return 0
  }

  @Throws(JSONException::class)
  override fun setEnableDraw(enable: Boolean): Int {
    RoomLog.api(TAG, "setAnnotationEnableDraw, enable:$enable")
    val apiEvent = ApiEvent("setAnnotationEnableDraw").apply { addParam("enable", enable) }
    if (!isSupported()) {
      apiEvent.setResult(-1, "Annotation is not supported")
      roomApiReporter.reportEvent(apiEvent)
      return -1
    }
    annotationManager.setEnableDraw(enable)
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
    return 0
  }

  override fun setupCanvas(view: NEWhiteboardView): Int {
    RoomLog.api(TAG, "setupAnnotationCanvas,view:$view")
    val apiEvent = ApiEvent("setupAnnotationCanvas")
    // Prefers the key from the member's annotation auth and falls back to the key given to the
    // constructor.
    val whiteBoardKey = annotationAuth?.wbKey ?: annotationKey
    // A uid that does not parse as a number makes the call return -1 at once, with no event
    // reported. A missing account does the same.
    val uId = roomData.localMember.rtcUid.toLongOrNull()
    if (uId == null) {
      return -1
    }
    val accountInfo =
      (NERoomKit.instance.getService(NEAuthService::class.java) as AuthServiceImpl).accountInfo
        ?: return -1
    val config =
      WhiteboardConfig(
        whiteBoardKey = whiteBoardKey,
        uid = uId,
        auth =
        NEWbAuth(
          checksum = this.annotationAuth?.checksum.toString(),
          timestamp = this.annotationAuth?.curTime.toString(),
          nonce = annotationAuth?.nonce
        ),
        sdkAppKey = accountInfo.userUuid,
        sdkToken = accountInfo.userToken,
        channelName = channelName,
        dataServer = serverConfig?.webServer,
        conf =
        serverConfig?.run {
          NEWbPrivateConf(
            roomServerAddr = roomServer,
            sdkLogNosAddr = sdkLogNosServer,
            dataReportAddr = dataReportServer,
            directNosAddr = directNosServer,
            mediaUploadAddr = mediaUploadServer,
            docTransAddr = docTransServer,
            fontDownloadUrl = fontDownloadServer
          )
        }
      )
    // The background has alpha 0, so the canvas is fully transparent.
    annotationManager.init(view, config, roomListenerRegistry, bgColor = "rgba(255, 255, 255, 0)")
    apiEvent.setResult(0)
    roomApiReporter.reportEvent(apiEvent)
    return 0
  }

  override fun stopAnnotationShare(callback: NECallback<in Unit>) {
    RoomLog.api(TAG, "stopAnnotationShare")
    val apiEvent = ApiEvent("stopAnnotationShare")
    // The property update runs in a coroutine. ApiEventCallback receives the reporter, the event
    // and the caller's callback, and its outcome is delivered there.
    launch(ApiEventCallback(roomApiReporter, apiEvent, callback)) {
      retrofitRoomService
        .updateRoomProperty(
          roomId,
          "annotationState",
          mapOf(
            "value" to "0"
          )
        )
        .also {
          RoomLog.i(TAG, "stopAnnotationShare: result=${it.toShortString()}")
        }
    }
  }

  companion object {
    const val TAG = "NERoomAnnotationControllerImpl"
  }
}
