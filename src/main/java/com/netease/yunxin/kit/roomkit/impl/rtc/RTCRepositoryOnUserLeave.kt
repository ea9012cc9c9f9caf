/*
 * Captures a leaving user's uid, leave reason and optional extra info, and forwards all three in
 * that order to onUserLeave when invoked.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo

internal class RTCRepositoryOnUserLeave(
    private val uid: Long,
    private val reason: Int,
    private val info: NERtcUserLeaveExtraInfo?
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onUserLeave(uid, reason, info)
    }
}
