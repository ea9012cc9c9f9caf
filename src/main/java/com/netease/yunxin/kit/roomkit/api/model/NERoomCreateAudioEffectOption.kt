/*
 * Options for an effect file: loops, send and playback switches and volumes, start, progress
 * interval, stream type.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomCreateAudioEffectOption(
  val path: String,
  val loopCount: Int,
  val sendEnabled: Boolean,
  val sendVolume: Int,
  val playbackEnabled: Boolean,
  val playbackVolume: Int,
  val startTimestamp: Long,
  val progressInterval: Long,
  val sendWithAudioType: NERoomRtcAudioStreamType
)
