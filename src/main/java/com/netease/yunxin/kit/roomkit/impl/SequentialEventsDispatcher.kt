/*
 * Binds an EventsDispatcher to one RoomData. Room and member state edits go straight to that
 * RoomData, while member additions and removals are passed to the two constructor lambdas.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberStatesHolder

internal class SequentialEventsDispatcher(
    private val roomData: RoomData,
    private val addMembersDelegate: (List<RoomMemberImpl>) -> Unit,
    private val removeMembersDelegate: (List<RoomMemberImpl>) -> Unit
) : EventsDispatcher() {

    override fun getRoomStatesEditor(): RoomData = roomData

    /**
     * Returns null when the user is absent or its stored rtcUid differs from the given one, so the
     * event edits no member. A null rtcUid matches only a member whose rtcUid is null.
     */
    override fun getMemberStatesEditor(userUuid: String, rtcUid: String?): RoomMemberStatesHolder? =
        roomData.getMember(userUuid)?.takeIf { it.rtcUid == rtcUid }

    override fun addMembers(members: List<RoomMemberImpl>) {
        addMembersDelegate(members)
    }

    // Each pair holds a member's userUuid and rtcUid
    override fun removeMembers(members: List<Pair<String, String?>>) {
        // Keys with no member matching both userUuid and rtcUid are dropped, so the delegate may
        // receive a shorter or empty list.
        removeMembersDelegate(members.mapNotNull { key ->
            roomData.getMember(key.first)?.takeIf { it.rtcUid == key.second }
        })
    }
}
