/*
 * Collects membership and state changes from replayed events and applies them together on commit.
 * Pending joins and leaves are keyed by the pair of user uuid and rtc uid, and each call cancels
 * the other kind for the same key, so the last call for a key decides. Member state editors are
 * cached per key and created on demand from the current room data. commit applies the cached
 * editors, reports joins and leaves through the delegates, then commits the room data editor.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomDataEditor
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberStatesEditor

internal class ReplayEventsDispatcher(
    private val roomData: RoomData,
    private val addMembersDelegate: (List<RoomMemberImpl>) -> Unit,
    private val removeMembersDelegate: (List<RoomMemberImpl>) -> Unit,
) : EventsDispatcher() {
    private val roomDataEditor: RoomDataEditor = roomData.editor()
    private val memberStatesEditors = mutableMapOf<Pair<String, String?>, RoomMemberStatesEditor>()
    private val waitingToJoinMembers = mutableMapOf<Pair<String, String?>, RoomMemberImpl>()
    private val waitingToLeaveMembers = mutableSetOf<Pair<String, String?>>()

    override fun addMembers(members: List<RoomMemberImpl>) {
        members.forEach {
            val key = it.userUuid to it.rtcUid
            waitingToJoinMembers[key] = it
            // The joining member's own editor is cached, so later state edits in the same batch go
            // to this object rather than to any member already in roomData.
            memberStatesEditors[key] = it.editor()
            waitingToLeaveMembers.remove(key)
        }
    }

    override fun commit() {
        // Editors run before the delegates, so members handed to addMembersDelegate already carry
        // their committed state edits.
        memberStatesEditors.forEach {
            it.value.commit()
        }
        addMembersDelegate(waitingToJoinMembers.values.toList())
        // Only members still present with the same rtc uid are reported as removed
        removeMembersDelegate(waitingToLeaveMembers.mapNotNull {
            roomData.getMember(it.first)?.takeIf { member ->
                member.rtcUid == it.second
            }
        })
        roomDataEditor.commit()
    }

    override fun getRoomStatesEditor(): RoomDataEditor {
        return roomDataEditor
    }

    override fun removeMembers(members: List<Pair<String, String?>>) {
        members.forEach {
            waitingToLeaveMembers.add(it)
            waitingToJoinMembers.remove(it)
            // Pending state edits for a leaving member are discarded and never committed.
            memberStatesEditors.remove(it)
        }
    }

    override fun getMemberStatesEditor(userUuid: String, rtcUid: String?): RoomMemberStatesEditor? {
        val key = userUuid to rtcUid
        return if (memberStatesEditors.containsKey(key)) {
            memberStatesEditors[key]
        } else {
            // If member "u1" is stored with rtcUid "5" and the request is for ("u1", "6"), this
            // yields null and nothing is cached.
            roomData.getMember(userUuid)?.takeIf {
                it.rtcUid == rtcUid
            }?.editor()?.also {
                memberStatesEditors[key] = it
            }
        }
    }
}
