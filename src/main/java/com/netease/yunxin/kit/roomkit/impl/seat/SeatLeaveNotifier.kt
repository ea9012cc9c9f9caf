/*
 * Records a user leaving a seat, and reports the seat index and user through onSeatLeave when
 * invoked.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatLeaveNotifier(
    private val seatIndex: Int,
    private val user: String
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatLeave(seatIndex, user)
    }
}
