/*
 * Property-change event for one member's SIP invite status, holding old and new pairs of (whether
 * in SIP inviting, invite sub-state) and an optional operator.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteState

internal class MemberSIPInviteStateChange(
    override val source: RoomMemberImpl,
    override val oldValue: Pair<Boolean, NERoomMemberInviteState>,
    override val newValue: Pair<Boolean, NERoomMemberInviteState>,
    val operator: String?
) : MemberPropertyChangeEvent() {
    /**
     * Renders each half of the pairs as old -> new, using the enum name for the sub-state.
     */
    override fun toString(): String {
        return "${MemberSIPInviteStateChange::class.java.simpleName}(${source.userUuid}, ${source.name}, " +
                "isInSIPInviting:${oldValue.first} -> ${newValue.first}, " +
                "subState:${oldValue.second.name} -> " +
                    "${newValue.second.name}, " +
                "operateBy: $operator)"
    }
}
