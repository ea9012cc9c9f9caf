package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.impl.utils.PropertyChangeEvent
import java.util.Locale

/**
 * 成员属性变更事件
 */
internal sealed class MemberPropertyChangeEvent : PropertyChangeEvent {
    abstract override val source: RoomMemberImpl

    /**
     * Prints both maps in full; Locale.ROOT keeps output independent of device locale.
     */
    override fun toString(): String {
        return String.format(
            Locale.ROOT,
            "%s(%s, %s, %s -> %s)",
            javaClass.simpleName,
            getRoomMember().userUuid,
            getRoomMember().name,
            oldValue,
            newValue
        )
    }

    /**
     * The member whose properties changed: the event's source unless a subclass says otherwise.
     */
    open fun getRoomMember(): RoomMemberImpl = source
}
