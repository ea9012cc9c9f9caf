/*
 * Listener callback that reports a departed member together with the event's string leave reason,
 * which the controller converts to an integer.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomListener
import com.netease.yunxin.kit.roomkit.impl.model.MemberLeaveWaitingRoomEvent
import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent

internal class MemberLeaveNotifier(
  private val userUuid: String,
  private val controller: WaitingRoomControllerImpl,
  private val event: RoomEvent
) : (NEWaitingRoomListener) -> Unit {

  override fun invoke(listener: NEWaitingRoomListener) = with(listener) {
    // The UUID comes from the constructor, not the event, and the cast throws if the event is not
    // a MemberLeaveWaitingRoomEvent.
    onMemberLeave(
      member = userUuid,
      reason = controller.mapReasonStringToIntValue((event as MemberLeaveWaitingRoomEvent).detail.reason)
    )
  }

}
