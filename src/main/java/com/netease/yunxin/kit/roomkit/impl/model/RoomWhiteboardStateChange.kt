/*
 * Room event carrying the member before and after a whiteboard change; either side may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

/**
 * 白板变更事件
 *
 * @see [source]
 */
internal class RoomWhiteboardStateChange(
    override val source: RoomData,
    override val oldValue: RoomMemberImpl?,
    override val newValue: RoomMemberImpl?
) : RoomInfoChangeEvent() {

    /**
     * Null sides print as null; members use their short form.
     */
    override fun toString(): String {
        return "${RoomWhiteboardStateChange::class.java.simpleName}" +
                "(${oldValue?.toShortString()} -> ${newValue?.toShortString()})"
    }
}
