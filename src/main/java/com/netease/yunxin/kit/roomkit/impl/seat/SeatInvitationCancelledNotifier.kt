/*
 * Captures the seat index, user and operator of a cancelled seat invitation, and passes them
 * unchanged to onSeatInvitationCancelled on the listener it is invoked with.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatInvitationCancelledNotifier(
    private val seatIndex: Int,
    private val user: String,
    private val operateBy: String
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatInvitationCancelled(seatIndex, user, operateBy)
    }
}
