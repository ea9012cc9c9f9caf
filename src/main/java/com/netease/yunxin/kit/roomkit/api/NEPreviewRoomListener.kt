/*
 * Receives preview callbacks: last-mile probe results, a quality code, and virtual background
 * changes with a reason.
 */
package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcLastmileProbeResult

interface NEPreviewRoomListener {

  fun onRtcLastmileProbeResult(result: NERoomRtcLastmileProbeResult)

  fun onRtcLastmileQuality(quality: Int)

  fun onRtcVirtualBackgroundSourceEnabled(enabled: Boolean, reason: Int)
}
