/*
 * Delivers a rejected seat request together with an ext string by calling the four-argument
 * onSeatRequestRejected overload instead of the three-argument one.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatRequestRejectedWithExtNotifier(
    private val seatIndex: Int,
    private val user: String,
    private val operateBy: String,
    private val ext: String
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatRequestRejected(seatIndex, user, operateBy, ext)
    }
}
