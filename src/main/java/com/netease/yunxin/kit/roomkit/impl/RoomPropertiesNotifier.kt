/*
 * Splits a room property change into two listener calls. Added and updated entries go to the
 * change callback, and removed entries go to the delete callback. Each call happens only when its
 * group has entries.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomPropertyChange

internal class RoomPropertiesNotifier(private val evt: RoomInfoChangeEvent) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        if (!(evt as RoomPropertyChange).detail.added.isEmpty() || !(evt as RoomPropertyChange).detail.updated.isEmpty()) {
            val updates = buildMap {
                // Entries are keyed by their name, with added before updated. A later entry with
                // the same name overwrites an earlier one, so an updated value wins over an added
                // one.
                for ((_, value) in evt.detail.added + evt.detail.updated) {
                    put(value.name, value.value)
                }
            }
            listener.onRoomPropertiesChanged(updates)
        }
        // Removed entries are reported with their value alongside the name, in a separate callback
        // after any updates.
        if (!(evt as RoomPropertyChange).detail.removed.isEmpty()) {
            val removes = buildMap {
                for ((_, value) in evt.detail.removed) {
                    put(value.name, value.value)
                }
            }
            listener.onRoomPropertiesDeleted(removes)
        }
    }
}
