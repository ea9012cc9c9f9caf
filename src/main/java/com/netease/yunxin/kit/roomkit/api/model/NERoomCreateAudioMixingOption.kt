/*
 * Same shape as the effect option but without a progress interval, and spelled startTimeStamp.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomCreateAudioMixingOption(
  val path: String,
  val loopCount: Int,
  val sendEnabled: Boolean,
  val sendVolume: Int,
  val playbackEnabled: Boolean,
  val playbackVolume: Int,
  val startTimeStamp: Long,
  val sendWithAudioType: NERoomRtcAudioStreamType
)
