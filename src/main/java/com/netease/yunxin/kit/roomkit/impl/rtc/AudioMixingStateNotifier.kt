/*
 * Carries an audio mixing reason code and delivers it to a room listener's mixing state change
 * callback.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class AudioMixingStateNotifier(private val reason: Int) :
    (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    notifyListeners.onAudioMixingStateChanged(reason)
  }
}
