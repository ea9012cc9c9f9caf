package com.netease.yunxin.kit.roomkit.impl.whiteboard.bridge

import android.net.Uri
import android.webkit.ValueCallback
import com.netease.yunxin.kit.roomkit.api.NEValueCallback

/**
 * Bridge between the whiteboard page and the room: a file chooser the page opens is handed to
 * [showFileChooser] (the room's listeners), whose answer goes back to the page.
 */
class WhiteboardJsBridge(
  private val showFileChooser: (Array<String>, NEValueCallback<Array<Uri>>) -> Unit
) {

  fun setFileValueCallback(acceptTypes: Array<String>, callback: ValueCallback<Array<Uri>>?): Boolean {
    if (callback == null) return false
    showFileChooser(acceptTypes) { uris -> callback.onReceiveValue(uris) }
    return true
  }
}
