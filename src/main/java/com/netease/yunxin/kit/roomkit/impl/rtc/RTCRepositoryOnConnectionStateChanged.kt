/*
 * Captures a connection state and its reason, and forwards both in that order to
 * onConnectionStateChanged when invoked.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnConnectionStateChanged(
    private val state: Int,
    private val reason: Int
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onConnectionStateChanged(state, reason)
    }
}
