/*
 * Captures a rejoin result and channel id, and forwards both to onReJoinChannel on the callback it
 * is invoked with.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnReJoinChannel(
    private val result: Int,
    private val channelId: Long
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onReJoinChannel(result, channelId)
    }
}
