/*
 * Reports a room rename to a listener, skipping the call when the name did not change.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomNameChange

internal class RoomNameChangeNotifier(
    private val evt: RoomInfoChangeEvent
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // evt is typed as RoomInfoChangeEvent, but it must be a RoomNameChange, or this cast
        // throws.
        val change = evt as RoomNameChange
        // The comparison uses equality, so renaming a room to its current name produces no
        // callback.
        if (change.oldValue != change.newValue) {
            listener.onRoomNameChanged(change.newValue)
        }
    }
}
