/*
 * Notifies a listener of a member's role change with old and new roles, after letting the room
 * context handle local member permissions.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberPropertyChangeEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoleChange

internal class MemberRoleNotifier(
    private val roomContext: RoomContextImpl,
    private val evt: MemberPropertyChangeEvent
) :
    (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // Called first so the room context has handled the member's permissions before
        // onMemberRoleChanged runs.
        roomContext.handleLocalMemberPermissions(evt.source)
        listener.onMemberRoleChanged(
            evt.source,
            (evt as RoleChange).oldValue,
            (evt as RoleChange).newValue
        )
    }
}
