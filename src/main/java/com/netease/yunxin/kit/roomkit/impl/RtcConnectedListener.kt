package com.netease.yunxin.kit.roomkit.impl

/**
 * Copies the RTC connection state into roomContext.isRtcConnected on every callback.
 */
internal class RtcConnectedListener(private val roomContext: RoomContextImpl) : (Boolean) -> Unit {
    override fun invoke(isRtcConnected: Boolean) {
        roomContext.isRtcConnected = isRtcConnected
    }
}
