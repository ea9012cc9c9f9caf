/*
 * Captures a user id and a nullable SEI message string, and forwards both unchanged to
 * onRecvSEIMsg when invoked.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnRecvSEIMsg(
    private val userID: Long,
    private val seiMsg: String?
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onRecvSEIMsg(userID, seiMsg)
    }
}
