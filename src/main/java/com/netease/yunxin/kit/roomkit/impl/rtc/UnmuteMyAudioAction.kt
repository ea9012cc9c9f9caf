/*
 * Runs the unmute steps for the local microphone inside a reporting step: optionally enables
 * main-channel audio, restores recording volume when audio is connected, stores the publish flag
 * and cleared RTC error, then cancels the audio mute-state sync job.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.corekit.report.IntervalEvent

internal class UnmuteMyAudioAction(
  private val event: IntervalEvent,
  private val enableMediaPub: Boolean,
  private val impl: RtcControllerImpl
) : () -> Unit{
  override fun invoke() {
    event.beginStep("rtc_mute")
    if (enableMediaPub) {
      impl.enableMainChannelLocalAudio()
    }
    if (impl.roomData.localMember.isAudioConnected) {
      impl.restoreRecordingSignalVolume()
    }
    impl.enableAudioPubForMicrophone = enableMediaPub
    event.setResult(impl.getAndClearRtcError())
    impl.cancelSyncAudioMuteStateJob()
  }
}
