/*
 * Forwards the lock flag of a RoomLockStateChange event to a listener's lock callback, with no
 * check against any earlier lock state.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomLockStateChange

internal class RoomLockNotifier(
    private val evt: RoomInfoChangeEvent
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        listener.onRoomLockStateChanged((evt as RoomLockStateChange).isLock)
    }
}
