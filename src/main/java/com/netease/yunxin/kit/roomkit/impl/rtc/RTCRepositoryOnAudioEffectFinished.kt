/*
 * Holds an effect id and forwards it to onAudioEffectFinished on whichever callback it is invoked
 * with.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnAudioEffectFinished(
    private val effectId: Int
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onAudioEffectFinished(effectId)
    }
}
