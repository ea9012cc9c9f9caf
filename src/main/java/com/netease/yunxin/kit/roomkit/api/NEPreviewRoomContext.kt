/*
 * Exposes the preview controller and adds or removes listeners for preview-room events.
 */
package com.netease.yunxin.kit.roomkit.api

interface NEPreviewRoomContext {

  val previewController: NEPreviewRoomRtcController

  fun addPreviewRoomListener(listener: NEPreviewRoomListener)

  fun removePreviewRoomListener(listener: NEPreviewRoomListener)
}
