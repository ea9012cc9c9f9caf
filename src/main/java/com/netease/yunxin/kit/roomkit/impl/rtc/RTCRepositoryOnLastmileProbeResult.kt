/*
 * Captures a probe result that may be null and hands it unchanged to onLastmileProbeResult on the
 * callback it is invoked with.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.LastmileProbeResult
import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnLastmileProbeResult(
    private val result: LastmileProbeResult?
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onLastmileProbeResult(result)
    }
}
