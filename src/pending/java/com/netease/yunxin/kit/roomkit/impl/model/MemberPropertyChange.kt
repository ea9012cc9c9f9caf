package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.impl.utils.MapChangeDetail
import java.util.Locale

/**
 * Holds the full property maps before and after a change, plus the computed per-key detail.
 */
class MemberPropertyChange(
    private val source: RoomMemberImpl,
    private val oldValue: Map<String, NERoomPropertyHolder>,
    private val newValue: Map<String, NERoomPropertyHolder>,
    val detail: MapChangeDetail<String, NERoomPropertyHolder>
) : MemberPropertyChangeEvent() {
    override fun getRoomMember(): RoomMemberImpl {
        return source
    }

    /**
     * The event source is always the member whose properties changed.
     */
    override fun getSource(): Any {
        return getRoomMember()
    }

    override fun getNewValue(): Map<String, NERoomPropertyHolder> {
        return newValue
    }

    override fun getOldValue(): Map<String, NERoomPropertyHolder> {
        return oldValue
    }

    /**
     * Prints the detail instead of both full maps, unlike the parent's format.
     */
    override fun toString(): String {
        return String.format(
            Locale.ROOT,
            "%s(%s, %s, %s)",
            MemberPropertyChange::class.java.simpleName,
            getRoomMember().userUuid,
            getRoomMember().name,
            detail
        )
    }
}
