/*
 * Logs each local waiting-room state and forwards its status and reason to listeners. For status
 * 3, after notifying, it shuts the controller down with an end reason mapped from the reason code.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.NERoomEndReason
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.flow.FlowCollector

internal class MyWaitingRoomStatusCollector(
  private val controller: WaitingRoomControllerImpl
) : FlowCollector<MyWaitingRoomState> {

  override suspend fun emit(state: MyWaitingRoomState) {
    RoomLog.i("WaitingRoomController", "onMyWaitingRoomStatusChanged: status=${state.status}, reason=${state.reason}")
    controller.listeners.notifyListeners {
      onMyWaitingRoomStatusChanged(state.status, state.reason)
    }
    // On leaving the waiting room, map the leave reason to a room end reason and shut down
    if (state.status == 3) {
      // Reasons 6 and 3 map to KICK_OUT, 0 and 4 to LEAVE_BY_SELF, and 2 to KICK_BY_SELF. Any
      // other reason, such as 1, gives null, and no shutdown happens.
      when (state.reason) {
        0 -> NERoomEndReason.LEAVE_BY_SELF
        6 -> NERoomEndReason.KICK_OUT
        2 -> NERoomEndReason.KICK_BY_SELF
        3 -> NERoomEndReason.KICK_OUT
        4 -> NERoomEndReason.LEAVE_BY_SELF
        else -> null
      }?.let {
        controller.shutdown(it)
      }
    }
  }
}
