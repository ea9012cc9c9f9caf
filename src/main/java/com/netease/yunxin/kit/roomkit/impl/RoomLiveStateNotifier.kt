/*
 * Tells a listener the room's new live state, which it takes from a RoomLiveStateChange event.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomLiveState
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomLiveStateChange

internal class RoomLiveStateNotifier(private val evt: RoomInfoChangeEvent) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // A null new value or null state is reported as NERoomLiveState.INIT, so the callback
        // never receives null here.
        listener.onRoomLiveStateChanged(
            (evt as RoomLiveStateChange).newValue?.state ?: NERoomLiveState.INIT
        )
    }
}
