/*
 * Captures an error code and passes it to onError on the callback it is invoked with.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnError(
    private val code: Int
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onError(code)
    }
}
