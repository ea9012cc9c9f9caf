/*
 * Supplies empty bodies for the preview listener's probe-result, probe-quality and
 * virtual-background callbacks, so a subclass overrides only the ones it needs.
 */
package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcLastmileProbeResult

/** Implementation of the preview room listener */
open class NEPreviewRoomListenerAdapter : NEPreviewRoomListener {

  override fun onRtcLastmileProbeResult(result: NERoomRtcLastmileProbeResult) {}

  override fun onRtcLastmileQuality(quality: Int) {}

  override fun onRtcVirtualBackgroundSourceEnabled(enabled: Boolean, reason: Int) {}
}
