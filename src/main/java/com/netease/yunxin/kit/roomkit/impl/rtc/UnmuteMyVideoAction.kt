/*
 * Unmutes local video inside a reporting step: enables main-channel local video, stores the
 * cleared RTC error as the result, and cancels the video mute-state sync job.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.corekit.report.IntervalEvent

internal class UnmuteMyVideoAction(
  private val event: IntervalEvent,
  private val impl: RtcControllerImpl
) : () -> Unit {
  override fun invoke() {
    event.beginStep("rtc_mute")
    impl.enableMainChannelLocalVideo()
    event.setResult(impl.getAndClearRtcError())
    impl.cancelSyncVideoMuteStateJob()
  }
}
