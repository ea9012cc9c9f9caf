/*
 * Captures a mixing-state reason code and forwards it to onAudioMixingStateChanged on the callback
 * it is invoked with.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnAudioMixingStateChanged(
    private val reason: Int
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onAudioMixingStateChanged(reason)
    }
}
