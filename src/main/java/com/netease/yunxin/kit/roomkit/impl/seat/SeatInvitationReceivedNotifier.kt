/*
 * Stores the seat index, invited user and operator of a received seat invitation, and replays them
 * to onSeatInvitationReceived on any listener it is invoked with.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatInvitationReceivedNotifier(
    private val seatIndex: Int,
    private val user: String,
    private val operateBy: String
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatInvitationReceived(seatIndex, user, operateBy)
    }
}
