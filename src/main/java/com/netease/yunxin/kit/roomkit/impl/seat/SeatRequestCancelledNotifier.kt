/*
 * Holds the seat index and user of a withdrawn seat request, and reports them through the
 * two-argument onSeatRequestCancelled.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatRequestCancelledNotifier(
    private val seatIndex: Int,
    private val user: String
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatRequestCancelled(seatIndex, user)
    }
}
