/*
 * Turns a room info change into a listener call carrying the new annotation-enabled value and the
 * operator member. The event must be a RoomAnnotationStateChange, or the cast throws.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomAnnotationStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomInfoChangeEvent

internal class RoomAnnotationEnableNotifier(
    private val evt: RoomInfoChangeEvent,
    private val impl: RoomContextImpl,
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // A null operator becomes an empty id before the member lookup in impl.
        listener.onRoomAnnotationEnableChanged(
            (evt as RoomAnnotationStateChange).newValue,
            impl.getMember(evt.operator ?: "")
        )
    }
}
