/*
 * Applies a fetched ApiMyWaitingRoomState to the controller's local member. It syncs the name,
 * notifying listeners only when the name differs, and then always updates the status and the
 * reason mapped to an integer.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.impl.repository.ApiMyWaitingRoomState

internal class MyWaitingRoomStateUpdater(
  private val controller: WaitingRoomControllerImpl
) : (ApiMyWaitingRoomState) -> Unit {

  override fun invoke(latest: ApiMyWaitingRoomState) {
    if (controller.localMember.name != latest.userName) {
      controller.localMember.name = latest.userName
      controller.listeners.notifyListeners {
        // This reads the name after the assignment, so listeners receive the new value, and the
        // operator is passed as null.
        onMemberNameChanged(controller.localMember.userUuid, controller.localMember.name, null)
      }
    }
    controller.localMember.updateMyWaitingRoomState(
      status = latest.status,
      subStatus = controller.mapReasonStringToIntValue(latest.reason)
    )
  }

}
