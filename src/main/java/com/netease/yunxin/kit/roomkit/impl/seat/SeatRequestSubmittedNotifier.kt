/*
 * Represents a newly submitted seat request, and passes its seat index and user to
 * onSeatRequestSubmitted when invoked.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatRequestSubmittedNotifier(
    private val seatIndex: Int,
    private val user: String,
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatRequestSubmitted(seatIndex, user)
    }
}
