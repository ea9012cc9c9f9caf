/*
 * Groups one remote member's per-layer audio receive statistics.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomRtcAudioRecvStats(
  val userUuid: String,
  val layers: List<NERoomRtcAudioLayerRecvStats>
)
