/*
 * Listener callback that reads the admitted member's user UUID from a room event and reports it
 * through onMemberAdmitted.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomMemberAdmittedEvent

internal class MemberAdmittedNotifier(
  private val event: RoomEvent
) : (NEWaitingRoomListener) -> Unit {

  override fun invoke(listener: NEWaitingRoomListener) = with(listener) {
    // Throws ClassCastException for any other event type, and smart-casts the event so the next
    // line can read detail.
    event as WaitingRoomMemberAdmittedEvent
    event.detail.member.userUuid.let {
      onMemberAdmitted(it)
    }
  }

}
