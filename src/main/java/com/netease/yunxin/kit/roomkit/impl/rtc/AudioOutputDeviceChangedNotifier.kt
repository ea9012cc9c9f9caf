/*
 * Carries the new audio output device and, when applied to a room listener, reports the RTC output
 * device change with it.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.model.NEAudioOutputDevice

internal class AudioOutputDeviceChangedNotifier(private val device: NEAudioOutputDevice) :
    (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    notifyListeners.onRtcAudioOutputDeviceChanged(device)
  }
}
