/*
 * Passes the renewed remaining seconds from a RoomRemainingSecondsRenew event to a listener. Any
 * other event type makes the cast throw.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomRemainingSecondsRenew

internal class RoomRemainingSecondsNotifier(private val evt: RoomInfoChangeEvent) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        listener.onRoomRemainingSecondsRenewed((evt as RoomRemainingSecondsRenew).newValue)
    }
}
