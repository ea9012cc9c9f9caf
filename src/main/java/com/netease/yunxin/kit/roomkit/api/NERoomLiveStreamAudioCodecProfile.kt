/*
 * Lists the two AAC profiles a live stream's audio may use.
 */
package com.netease.yunxin.kit.roomkit.api

enum class NERoomLiveStreamAudioCodecProfile {
  ProfileLCAAC,
  ProfileHEAAC,
}
