/*
 * Captures the seat index, requesting user and operator of a rejected seat request, and forwards
 * them to onSeatRequestRejected when applied to a listener.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatRequestRejectedNotifier(
    private val seatIndex: Int,
    private val user: String,
    private val operateBy: String
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatRequestRejected(seatIndex, user, operateBy)
    }
}
