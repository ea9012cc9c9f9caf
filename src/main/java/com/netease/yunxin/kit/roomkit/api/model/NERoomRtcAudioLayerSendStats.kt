/*
 * Send statistics for one local audio stream layer, with bitrate, loss, round-trip time and
 * channels.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomRtcAudioLayerSendStats(
  val streamType: NERoomRtcAudioStreamType,
  val kbps: Int,
  val lossRate: Int,
  val rtt: Long,
  val volume: Int,
  val numChannels: Int,
  val sentSampleRate: Int,
  val capVolume: Int
)
