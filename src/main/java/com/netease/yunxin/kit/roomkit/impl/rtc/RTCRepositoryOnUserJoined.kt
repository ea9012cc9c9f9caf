/*
 * Captures a joining user's uid and optional extra info, and passes both to onUserJoined on the
 * callback it is invoked with.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo

internal class RTCRepositoryOnUserJoined(
    private val uid: Long,
    private val info: NERtcUserJoinExtraInfo?
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onUserJoined(uid, info)
    }
}
