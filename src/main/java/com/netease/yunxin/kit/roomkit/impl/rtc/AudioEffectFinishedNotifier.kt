/*
 * Holds an audio effect id and, when applied to a room listener, reports that effect as finished.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class AudioEffectFinishedNotifier(private val effectId: Int) :
    (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    notifyListeners.onAudioEffectFinished(effectId)
  }
}
