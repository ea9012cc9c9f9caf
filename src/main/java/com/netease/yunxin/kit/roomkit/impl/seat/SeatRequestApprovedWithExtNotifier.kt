/*
 * Delivers an approved seat request together with an ext string by calling the five-argument
 * onSeatRequestApproved overload, so listeners receive ext alongside the index, user, operator and
 * auto-agree flag.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatRequestApprovedWithExtNotifier(
    private val seatIndex: Int,
    private val user: String,
    private val operateBy: String,
    private val isAutoAgree: Boolean,
    private val ext: String
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        listener.onSeatRequestApproved(seatIndex, user, operateBy, isAutoAgree, ext)
    }
}
