/*
 * Holds the arguments of one accepted seat invitation and, when invoked with a listener, forwards
 * them to its onSeatInvitationAccepted callback.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatInvitationAcceptedNotifier(
    private val seatIndex: Int,
    private val operateBy: String,
    private val isAutoAgree: Boolean
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatInvitationAccepted(seatIndex, operateBy, isAutoAgree)
    }
}
