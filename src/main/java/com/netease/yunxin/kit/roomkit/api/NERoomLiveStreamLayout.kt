/*
 * Describes a live-stream canvas: its size, a background colour or image, and per-user transcoding
 * entries.
 */
package com.netease.yunxin.kit.roomkit.api

class NERoomLiveStreamLayout {
  var width = 0
  var height = 0
  var backgroundColor = 0
  var backgroundImg: NERoomLiveStreamImageInfo? = null
  var userTranscodingList: List<NERoomLiveStreamUserTranscoding>? = null
}
