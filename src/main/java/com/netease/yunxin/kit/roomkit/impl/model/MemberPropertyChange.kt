/*
 * Reports a change to one member's property map, carrying the old and new maps plus a
 * MapChangeDetail.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.impl.utils.MapChangeDetail
import java.util.Locale

internal class MemberPropertyChange(
    override val source: RoomMemberImpl,
    override val oldValue: Map<String, NERoomPropertyHolder>,
    override val newValue: Map<String, NERoomPropertyHolder>,
    val detail: MapChangeDetail<String, NERoomPropertyHolder>
) : MemberPropertyChangeEvent() {
    override fun getRoomMember(): RoomMemberImpl {
        return source
    }

    override fun toString(): String {
        // Unlike the parent's format, this prints the change detail instead of the full old and
        // new maps, after the member's uuid and name.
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
