/*
 * Captures a join result, channel id, elapsed time and uid, and replays them in that order into
 * onJoinChannel when invoked.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnJoinChannel(
    private val result: Int,
    private val channelId: Long,
    private val elapsed: Long,
    private val uid: Long
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onJoinChannel(result, channelId, elapsed, uid)
    }
}
