/*
 * Reports a local audio volume and VAD flag to a listener, tagged with the sub-channel they were
 * measured on.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class SubChannelVolumeNotifier(
    private val channel: String,
    private val volume: Int,
    private val vadFlag: Boolean
) : (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    notifyListeners.onRtcLocalAudioVolumeIndication(channel, volume, vadFlag)
  }
}
