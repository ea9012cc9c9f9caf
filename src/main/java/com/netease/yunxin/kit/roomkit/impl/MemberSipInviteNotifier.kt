/*
 * Forwards a SIP invite state change to a listener, passing the member given at construction
 * rather than the event's source, plus the operator found in the room's member map.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.MemberSIPInviteStateChange
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl

internal class MemberSipInviteNotifier(
    private val member: RoomMemberImpl,
    private val roomContext: RoomContextImpl,
    private val evt: MemberPropertyChangeEvent
) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // evt must be a MemberSIPInviteStateChange; an operator uuid missing from uid2members
        // yields null.
        listener.onMemberSIPInviteStateChanged(
            member,
            roomContext.roomData.uid2members[(evt as MemberSIPInviteStateChange).operator]
        )
    }
}
