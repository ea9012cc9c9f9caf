/*
 * Captures a nullable key and parameter and forwards them as they are, nulls included, to
 * onLabFeatureCallback when invoked.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnLabFeatureCallback(
    private val key: String?,
    private val param: Any?
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onLabFeatureCallback(key, param)
    }
}
