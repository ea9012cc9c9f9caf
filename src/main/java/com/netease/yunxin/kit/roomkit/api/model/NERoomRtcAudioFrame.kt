/*
 * Pairs a frame's byte buffer with its format: type, channels, sample rate, sample width, samples
 * per channel.
 */
package com.netease.yunxin.kit.roomkit.api.model

import java.nio.ByteBuffer

data class NERoomRtcAudioFormat(
  val type: NERoomRtcAudioType,
  val channels: Int,
  val sampleRate: Int,
  val bytesPerSample: Int,
  val samplesPerChannel: Int
)

data class NERoomRtcAudioFrame(val format: NERoomRtcAudioFormat, val data: ByteBuffer)
