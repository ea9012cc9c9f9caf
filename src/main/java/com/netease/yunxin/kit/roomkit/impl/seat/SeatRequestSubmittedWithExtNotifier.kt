/*
 * Passes the seat index, user and ext string of a newly submitted seat request to the
 * three-argument onSeatRequestSubmitted overload of the given listener.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatRequestSubmittedWithExtNotifier(
    private val seatIndex: Int,
    private val user: String,
    private val ext: String
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatRequestSubmitted(seatIndex, user, ext)
    }
}
