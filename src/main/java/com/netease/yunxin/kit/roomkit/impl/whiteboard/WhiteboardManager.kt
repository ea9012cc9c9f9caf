/*
 * Keeps one bound view at a time, along with a ready flag and a queue that send fills while the
 * page loads and onPageMessage empties once the page reports it is loaded. init binds and loads a
 * view, finish unbinds and blanks it, and all drawing commands go through send. Page messages
 * arrive on the bridge thread and are posted to the main looper, so the queue and the flag stay on
 * the main thread as long as init, finish and the commands are called there too.
 */
package com.netease.yunxin.kit.roomkit.impl.whiteboard

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.view.NEWhiteboardView
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.whiteboard.bridge.WhiteboardJsBridge
import com.netease.yunxin.kit.roomkit.impl.whiteboard.config.WhiteboardConfig
import com.netease.yunxin.kit.roomkit.impl.whiteboard.model.ToolCollectionVisibility
import org.json.JSONArray
import org.json.JSONObject

/**
 * Drives the whiteboard web page in a [NEWhiteboardView]. The page is loaded from the configured
 * whiteboard web server; commands go to it as `{"action", "param"}` messages through the page's
 * [PAGE_ENTRY] function and are queued until the page reports [ACTION_PAGE_LOADED] through the
 * [NATIVE_INTERFACE] object. The first message after a load joins the channel.
 */
internal class WhiteboardManager(private vararg val toolCollections: ToolCollectionVisibility) {

  var whiteboardView: NEWhiteboardView? = null
    private set

  private var listeners: ListenerRegistry<NERoomListener>? = null
  private var pageReady = false
  private val pending = mutableListOf<JSONObject>()
  private val mainHandler = Handler(Looper.getMainLooper())

  fun init(
    view: NEWhiteboardView,
    config: WhiteboardConfig,
    listeners: ListenerRegistry<NERoomListener>,
    bgColor: String? = null
  ) {
    // A different view that is still bound is finished first, so it logs out and stops delivering
    // page messages before the new one takes over; re-initializing the same view skips this.
    whiteboardView?.takeIf { it !== view }?.let { finish(it) }
    whiteboardView = view
    this.listeners = listeners
    // Commands queued for an earlier load are discarded, so the join built below is the first
    // message the new page receives.
    pageReady = false
    pending.clear()
    val url = config.dataServer
    // With no page address the view stays bound but nothing loads, and listeners get error code
    // -1.
    if (url.isNullOrBlank()) {
      RoomLog.e(TAG, "init: no whiteboard web server configured")
      listeners.notifyListeners { onWhiteboardError(-1, "whiteboard web server is not configured") }
      return
    }
    view.setWhiteboardJsBridge(
      WhiteboardJsBridge { acceptTypes, callback ->
        listeners.notifyListeners { onWhiteboardShowFileChooser(acceptTypes, callback) }
      }
    )
    view.addJavascriptInterface(PageMessages(view), NATIVE_INTERFACE)
    // Queued rather than run, because pageReady was just reset; it is evaluated once the page
    // posts its loaded action.
    send(ACTION_JOIN, joinParam(config, bgColor))
    RoomLog.i(TAG, "init: channel=${config.channelName}, load $url")
    view.loadUrl(url)
  }

  fun finish(view: NEWhiteboardView?) {
    if (view == null) return
    if (view === whiteboardView) {
      // Logout is sent only to a loaded page; otherwise send would just queue it, and the queue is
      // cleared a few lines below.
      if (pageReady) send(ACTION_LOGOUT, JSONObject())
      whiteboardView = null
      listeners = null
      pageReady = false
      pending.clear()
    }
    // Runs for any view passed in, bound or not, so a view that is no longer bound is still
    // detached and blanked.
    view.removeJavascriptInterface(NATIVE_INTERFACE)
    view.loadUrl(BLANK_PAGE)
  }

  fun setEnableDraw(enable: Boolean) {
    send("enableDraw", JSONObject().put("enable", enable))
  }

  fun setCanvasBackgroundColor(color: String) {
    send("setCanvasBackgroundColor", JSONObject().put("color", color))
  }

  fun lockCameraWithContent(width: Int, height: Int) {
    send("lockCameraWithContent", JSONObject().put("width", width).put("height", height))
  }

  fun unlockCameraWithContent() {
    send("unlockCameraWithContent", JSONObject())
  }

  private fun joinParam(config: WhiteboardConfig, bgColor: String?): JSONObject {
    // putOpt leaves out null values, so only configured private addresses appear in conf, and
    // privateConf is omitted entirely when config.conf is null.
    val conf = config.conf?.let {
      JSONObject()
        .putOpt("roomServerAddr", it.roomServerAddr)
        .putOpt("sdkLogNosAddr", it.sdkLogNosAddr)
        .putOpt("dataReportAddr", it.dataReportAddr)
        .putOpt("directNosAddr", it.directNosAddr)
        .putOpt("mediaUploadAddr", it.mediaUploadAddr)
        .putOpt("docTransAddr", it.docTransAddr)
        .putOpt("fontDownloadUrl", it.fontDownloadUrl)
    }
    // One entry per ToolCollectionVisibility given to the constructor, in the given order; with
    // none the array is empty.
    val tools = JSONArray()
    toolCollections.forEach {
      tools.put(
        JSONObject()
          .put("text", it.isTextEnabled)
          .put("shape", it.isShapeEnabled)
          .put("pan", it.showPan)
          .put("download", it.showDownload)
          .put("icon", it.showIcon)
      )
    }
    return JSONObject()
      .put("appKey", config.whiteBoardKey)
      .put("uid", config.uid)
      .put("channelName", config.channelName)
      .put("account", config.sdkAppKey)
      .put("token", config.sdkToken)
      .put(
        "auth",
        JSONObject()
          .put("checksum", config.auth.checksum)
          .put("timestamp", config.auth.timestamp)
          .putOpt("nonce", config.auth.nonce)
      )
      .putOpt("privateConf", conf)
      .putOpt("canvasBgColor", bgColor)
      .put("toolCollections", tools)
  }

  private fun send(action: String, param: JSONObject) {
    val view = whiteboardView
    if (view == null) {
      RoomLog.w(TAG, "$action dropped: no whiteboard view")
      return
    }
    val message = JSONObject().put("action", action).put("param", param)
    // Until the loaded action arrives, messages are held in order; after that they are evaluated
    // at once.
    if (!pageReady) {
      pending.add(message)
      return
    }
    view.evaluateJavascript("$PAGE_ENTRY($message)", null)
  }

  private fun onPageMessage(view: NEWhiteboardView, text: String) {
    // Messages from a view that is no longer bound, such as one replaced by init, are ignored.
    if (view !== whiteboardView) return
    // Text that is not a JSON object is logged and dropped.
    val message = runCatching { JSONObject(text) }.getOrElse {
      RoomLog.e(TAG, "bad page message: $text")
      return
    }
    val param = message.optJSONObject("param") ?: JSONObject()
    when (message.optString("action")) {
      ACTION_PAGE_LOADED -> {
        pageReady = true
        // The queue is copied and cleared, then replayed in the order it was filled, so the join
        // queued by init goes first.
        val queued = pending.toList()
        pending.clear()
        queued.forEach { view.evaluateJavascript("$PAGE_ENTRY($it)", null) }
      }
      ACTION_ERROR -> {
        // A missing code is reported as -1 and a missing msg as an empty string.
        val code = param.optInt("code", -1)
        val msg = param.optString("msg")
        RoomLog.e(TAG, "page error: $code $msg")
        listeners?.notifyListeners { onWhiteboardError(code, msg) }
      }
      else -> RoomLog.i(TAG, "page message: $text")
    }
  }

  /** Receives the page's messages on the WebView's bridge thread and handles them on the main thread. */
  private inner class PageMessages(private val view: NEWhiteboardView) {
    @JavascriptInterface
    fun send(message: String) {
      mainHandler.post { onPageMessage(view, message) }
    }
  }

  companion object {
    private const val TAG = "WhiteboardManager"
    const val NATIVE_INTERFACE = "whiteboardNative"
    const val PAGE_ENTRY = "window.whiteboardReceive"
    const val ACTION_PAGE_LOADED = "webPageLoaded"
    const val ACTION_JOIN = "joinChannel"
    const val ACTION_LOGOUT = "logout"
    const val ACTION_ERROR = "onError"
    private const val BLANK_PAGE = "about:blank"
  }
}
