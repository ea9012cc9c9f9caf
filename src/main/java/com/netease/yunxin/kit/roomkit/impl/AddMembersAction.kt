/*
 * Wraps roomContext.addMembers as a function object, so a member list can be handed wherever a
 * (List) -> Unit is expected.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl

internal class AddMembersAction(val roomContext: RoomContextImpl) : (List<RoomMemberImpl>) -> Unit {
      override operator fun invoke(members: List<RoomMemberImpl>) {
        // Passes each member batch unchanged to roomContext.addMembers.
        roomContext.addMembers(members)
      }
}
