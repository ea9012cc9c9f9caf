/*
 * Forwards the new blacklist state from a room info change event to a listener. The event must be
 * a RoomBlacklistStateChange, otherwise the cast throws.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomBlacklistStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent

internal class RoomBlacklistNotifier(
    private val evt: RoomInfoChangeEvent
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        listener.onRoomBlacklistStateChanged((evt as RoomBlacklistStateChange).newValue)
    }
}
