/*
 * Reports a local audio volume and VAD flag to a listener with a null channel, unlike
 * SubChannelVolumeNotifier, which passes a sub-channel name.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class LocalAudioVolumeNotifier(private val volume: Int, private val vadFlag: Boolean) :
    (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    notifyListeners.onRtcLocalAudioVolumeIndication(null, volume, vadFlag)
  }
}
