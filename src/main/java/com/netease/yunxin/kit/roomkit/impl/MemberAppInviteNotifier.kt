/*
 * Forwards a member's app-invite state change to a listener, passing the member given at
 * construction rather than the event's source, plus the operator found in the room's member map.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberAppInviteStateChange
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl

internal class MemberAppInviteNotifier(
    private val member: RoomMemberImpl,
    private val roomContext: RoomContextImpl,
    private val evt: MemberPropertyChangeEvent
) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // evt must be a MemberAppInviteStateChange or the cast throws; an operator uuid missing
        // from uid2members yields null.
        listener.onMemberAppInviteStateChanged(
            member,
            roomContext.roomData.uid2members[(evt as MemberAppInviteStateChange).operator]
        )
    }
}
