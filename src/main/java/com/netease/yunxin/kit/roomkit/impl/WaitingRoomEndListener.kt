/*
 * Function object that shuts down the room context with whatever end reason the waiting room
 * reports.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomEndReason

internal class WaitingRoomEndListener(private val roomContext: RoomContextImpl) : (NERoomEndReason) -> Unit {
    override fun invoke(endReason: NERoomEndReason) {
        roomContext.shutdown(endReason)
    }
}
