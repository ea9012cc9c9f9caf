package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomEndReason

internal class RtcErrorListener(private val roomContext: RoomContextImpl) : (Int) -> Unit {
    /**
     * Every other RTC error code shuts the room down with END_OF_RTC.
     */
    override fun invoke(rtcErrorCode: Int) {
        // error code 30206 does not end the room
        if (rtcErrorCode != 30206) roomContext.shutdown(NERoomEndReason.END_OF_RTC)
    }
}
