/*
 * Hands a prepared list of joined members to a room listener; any filtering happens before
 * construction.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl

internal class MemberJoinRoomNotifier(val filterMembers: List<RoomMemberImpl>) : (NERoomListener) -> Unit {
      override operator fun invoke(listener: NERoomListener) {
        listener.onMemberJoinRoom(filterMembers)
      }
}
