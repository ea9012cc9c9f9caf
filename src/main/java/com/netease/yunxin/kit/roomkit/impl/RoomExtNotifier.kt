/*
 * Passes a new room ext value to a listener. It stays silent when the event's old and new values
 * are equal.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomExtChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent

internal class RoomExtNotifier(
    private val evt: RoomInfoChangeEvent
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // The comparison uses equals, so the same content under a different instance still sends
        // nothing.
        if ((evt as RoomExtChange).oldValue != (evt as RoomExtChange).newValue) {
            listener.onRoomExtChanged((evt as RoomExtChange).newValue)
        }
    }
}
