/*
 * Requested frame format; defaults to one channel at 48000 Hz, opMode 0.
 */
package com.netease.yunxin.kit.roomkit.api.model

data class NERoomRtcAudioFrameRequestFormat(
  var channels: Int = 1,
  var sampleRate: Int = 48000,
  var opMode: Int = 0
)
