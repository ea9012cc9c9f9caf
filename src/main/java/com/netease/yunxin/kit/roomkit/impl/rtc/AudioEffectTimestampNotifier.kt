/*
 * Captures an effect id and its timestamp in milliseconds, then passes both to a room listener's
 * audio effect timestamp callback.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class AudioEffectTimestampNotifier(
    private val effectId: Long,
    private val timeStampMs: Long
) : (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    notifyListeners.onAudioEffectTimestampUpdate(effectId, timeStampMs)
  }
}
