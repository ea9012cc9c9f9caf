/*
 * Wraps a playback signal volume change as a function that applies it to a given sub-channel and
 * returns that channel's result code.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.channel.NERtcChannel

internal class AdjustPlaybackVolumeOnSubChannel(private val volume: Int) :
    (NERtcChannel) -> Int {
  override fun invoke(channel: NERtcChannel): Int {
    return channel.adjustChannelPlaybackSignalVolume(volume)
  }
}
