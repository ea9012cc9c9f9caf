/*
 * Receive statistics for one audio stream layer of a remote member.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomRtcAudioLayerRecvStats(
  val streamType: NERoomRtcAudioStreamType,
  val kbps: Int,
  val lossRate: Int,
  val volume: Int,
  val totalFrozenTime: Long,
  val frozenRate: Int
)
