/*
 * Reports a change in the seat manager list to a listener, using one class for both additions and
 * removals.
 */
package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.api.service.NESeatEventListener

internal class SeatManagerChangeNotifier(
    private val isAdded: Boolean,
    private val user: List<String>
) : (NESeatEventListener) -> Unit {
    override fun invoke(listener: NESeatEventListener) {
        // When isAdded is true the list goes to onSeatManagerAdded; otherwise the same list goes
        // to onSeatManagerRemoved.
        if (isAdded) {
            listener.onSeatManagerAdded(user)
        } else {
            listener.onSeatManagerRemoved(user)
        }
    }
}
