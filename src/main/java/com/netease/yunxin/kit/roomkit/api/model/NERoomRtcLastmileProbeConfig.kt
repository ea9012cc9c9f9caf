/*
 * Chooses which directions to probe and the bitrate expected on each.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomRtcLastmileProbeConfig(
  val probeUplink: Boolean,
  val probeDownlink: Boolean,
  val expectedUplinkBitrate: Int,
  val expectedDownlinkBitrate: Int
)
