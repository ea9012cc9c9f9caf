/*
 * Holds a list of departed members and hands the whole list to a listener's onMemberLeaveRoom in
 * one call.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl

internal class RemoveMembersNotifier(
    private val members: List<RoomMemberImpl>
) : (NERoomListener) -> Unit {
    override fun invoke(listener: NERoomListener) {
        // Every listener invoked gets the same list instance captured at construction.
        listener.onMemberLeaveRoom(members)
    }
}
