/*
 * Turns each WaitingRoomManager into a WaitingRoomManagerImpl with the same fields, then notifies
 * the controller's listeners once with the whole list.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomManager

internal suspend fun handleWaitingRoomEventsCoroutine(
  managerList: List<WaitingRoomManager>,
  controller: WaitingRoomControllerImpl,
) {
  val members = managerList.map {
    WaitingRoomManagerImpl(
      it.userUuid,
      it.userName,
      it.userIcon,
      it.role
    )
  }
  // The notification is sent even when managerList is empty, so listeners then receive an empty
  // member list.
  controller.listeners.notifyListeners(ManagersUpdatedNotifier(members))
}
