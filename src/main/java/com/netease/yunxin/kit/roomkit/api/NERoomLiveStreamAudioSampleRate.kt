/*
 * Lists the supported live-stream sample rates, each with its value in hertz.
 */
package com.netease.yunxin.kit.roomkit.api

enum class NERoomLiveStreamAudioSampleRate(val rate: Int) {
  Rate32000(32000),
  Rate44100(44100),
  Rate48000(48000),
}
