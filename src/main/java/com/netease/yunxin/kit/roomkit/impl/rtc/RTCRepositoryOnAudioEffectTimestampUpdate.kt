/*
 * Captures an effect id and a timestamp, then replays both unchanged into
 * onAudioEffectTimestampUpdate when invoked on a callback.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnAudioEffectTimestampUpdate(
    private val effect: Long,
    private val timeStampMS: Long
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onAudioEffectTimestampUpdate(
            effect,
            timeStampMS
        )
    }
}
