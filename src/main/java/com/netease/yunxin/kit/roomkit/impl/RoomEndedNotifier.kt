/*
 * Function object that, given a room listener, tells it the room ended with the reason fixed at
 * construction.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class RoomEndedNotifier(private val reason: NERoomEndReason) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        listener.onRoomEnded(reason)
    }
}
