/*
 * Packages volume indication settings, namely the on/off switch, the interval and the enableVad
 * flag, as a call on a given channel that returns its result code.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.channel.NERtcChannel

internal class EnableAudioVolumeIndicationCall(
    private val enable: Boolean,
    private val interval: Int,
    private val enableVad: Boolean
) : (NERtcChannel) -> Int {
  override fun invoke(channel: NERtcChannel): Int {
    return channel.enableAudioVolumeIndication(enable, interval, enableVad)
  }
}
