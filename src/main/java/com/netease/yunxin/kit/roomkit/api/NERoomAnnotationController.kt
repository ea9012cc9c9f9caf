/*
 * Declares annotation control: binding or resetting the canvas on a whiteboard view, toggling
 * drawing, locking the camera to a content size, and stopping the share.
 */
package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.view.NEWhiteboardView

/** Drawing over a shared screen. */
interface NERoomAnnotationController : NEBaseController {

  val isAnnotationEnabled: Boolean

  fun setupCanvas(view: NEWhiteboardView): Int

  fun resetCanvas(view: NEWhiteboardView?): Int

  fun setEnableDraw(enable: Boolean): Int

  fun lockCameraWithContent(width: Int, height: Int): Int

  fun stopAnnotationShare(callback: NECallback<in Unit>)
}
