/*
 * Carries an approved seat request, including whether it was agreed automatically, and delivers
 * its four values to the four-argument onSeatRequestApproved callback when invoked.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatRequestApprovedNotifier(
    private val seatIndex: Int,
    private val user: String,
    private val operateBy: String,
    private val isAutoAgree: Boolean
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatRequestApproved(seatIndex, user, operateBy, isAutoAgree)
    }
}
