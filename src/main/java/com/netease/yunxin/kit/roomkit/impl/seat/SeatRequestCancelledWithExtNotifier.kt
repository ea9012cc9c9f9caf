/*
 * Reports a cancelled seat request with an extra ext string by calling the three-argument
 * onSeatRequestCancelled overload on the listener it is invoked with.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatRequestCancelledWithExtNotifier(
    private val seatIndex: Int,
    private val user: String,
    private val ext: String
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatRequestCancelled(seatIndex, user, ext)
    }
}
