/*
 * Notifies a listener of a new room member limit, but only when the limit actually changed.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomMaxMembersChange

internal class RoomMaxMembersNotifier(
    private val evt: RoomInfoChangeEvent
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // Compares both values as Int: old 100 and new 100 send nothing, while 100 to 200 sends
        // 200.
        if ((evt as RoomMaxMembersChange).oldValue.toInt() !=
            (evt as RoomMaxMembersChange).newValue.toInt()
        ) {
            listener.onRoomMaxMembersChanged((evt as RoomMaxMembersChange).newValue)
        }
    }
}
