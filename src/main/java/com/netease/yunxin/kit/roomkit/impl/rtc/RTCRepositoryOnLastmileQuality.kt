/*
 * Captures a quality status and forwards it to onLastmileQuality on the callback it is invoked
 * with, without checking it.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnLastmileQuality(
    private val status: Int
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onLastmileQuality(status)
    }
}
