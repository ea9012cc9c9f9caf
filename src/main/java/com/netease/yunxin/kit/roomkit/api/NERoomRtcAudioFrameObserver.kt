/*
 * Receives raw audio frames at each stage: recorded, played back, mixed, per-user before mixing,
 * and the same for the sub stream.
 */
package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioFrame

interface NERoomRtcAudioFrameObserver {
  fun onRecordFrame(audioFrame: NERoomRtcAudioFrame)

  fun onPlaybackFrame(audioFrame: NERoomRtcAudioFrame)

  fun onMixedAudioFrame(audioFrame: NERoomRtcAudioFrame)

  fun onPlaybackAudioFrameBeforeMixingWithUserID(userUuid: String, audioFrame: NERoomRtcAudioFrame)

  fun onRecordSubStreamAudioFrame(audioFrame: NERoomRtcAudioFrame)

  fun onPlaybackSubStreamAudioFrameBeforeMixingWithUserID(
    userUuid: String,
    audioFrame: NERoomRtcAudioFrame
  )
}
