/*
 * Lists the two live-stream modes, video and audio.
 */
package com.netease.yunxin.kit.roomkit.api

enum class NERoomLiveStreamMode {
  ModeVideo,
  ModeAudio,
}
