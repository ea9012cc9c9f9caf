/*
 * Holds live-stream audio settings; defaults are 48000 Hz, two channels, LC-AAC and bitrate 0.
 */
package com.netease.yunxin.kit.roomkit.api

class NERoomLiveConfig {
  var singleVideoPassThrough = false
  var audioBitrate = 0
  var sampleRate = NERoomLiveStreamAudioSampleRate.Rate48000
  var channels = 2
  var audioCodecProfile = NERoomLiveStreamAudioCodecProfile.ProfileLCAAC
}
