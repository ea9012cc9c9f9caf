/*
 * Member RTC and chatroom state codes; only 2 counts as joined, so the default of 1 reads as not
 * joined.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MemberStates(
    val rtcState: Int = 1,
    val chatroomState: Int = 1
) {
    val isInChatroom: Boolean
        get() = chatroomState == 2

    val isInRtcChannel: Boolean
        get() = rtcState == 2
}
