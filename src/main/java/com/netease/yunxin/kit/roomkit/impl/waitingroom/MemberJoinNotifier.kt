/*
 * Listener callback that builds a WaitingRoomMemberImpl from a member-join room event and reports
 * it with the reason fixed at construction.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberJoinWaitingRoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent

internal class MemberJoinNotifier(
  private val event: RoomEvent,
  private val reason: Int
) : (NEWaitingRoomListener) -> Unit {

  override fun invoke(listener: NEWaitingRoomListener) = with(listener) {
    // Throws ClassCastException unless the event is a MemberJoinWaitingRoomEvent.
    event as MemberJoinWaitingRoomEvent
    with(event.detail.member) {
      // Status is always the constant 1 here and is not read from the event, unlike
      // MemberListMapper, which copies it.
      onMemberJoin(
        member = WaitingRoomMemberImpl(
          uuid = userUuid,
          name = userName,
          avatar = userIcon,
          joinTime = joinTime,
          status = 1
        ),
        reason = reason
      )
    }
  }
}
