/*
 * Sends a playback volume change to the room's own channel through rtcRepository when the channel
 * name equals roomUuid, and otherwise to the named sub-channel via invokeSubChannelApi.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

internal class AdjustPlaybackVolumeTask(
    private val channelName: String,
    private val controller: RtcControllerImpl,
    private val volume: Int
) : () -> Int {
  override fun invoke(): Int {
    return if (channelName == controller.roomUuid) {
      controller.handleResult(controller.rtcRepository.adjustChannelPlaybackSignalVolume(volume))
    } else {
      controller.invokeSubChannelApi(channelName, AdjustPlaybackVolumeOnSubChannel(volume))
    }
  }
}
