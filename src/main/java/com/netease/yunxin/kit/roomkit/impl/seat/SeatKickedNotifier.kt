/*
 * Captures who was kicked from which seat and by whom, then reports it through onSeatKicked on the
 * listener passed to invoke.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatKickedNotifier(
    private val seatIndex: Int,
    private val user: String,
    private val operateBy: String
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatKicked(seatIndex, user, operateBy)
    }
}
