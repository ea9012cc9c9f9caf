/*
 * Formats a member as "(uuid, name)" for joining into text.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl

internal object RemoveMemberFormatter : (RoomMemberImpl) -> CharSequence {
    override fun invoke(member: RoomMemberImpl): CharSequence {
        // Example: a member with uuid u1 and name Ann gives "(u1, Ann)".
        return "(${member.userUuid}, ${member.name})"
    }
}
