/*
 * Holds the manager list given at construction and hands that list to the onManagersUpdated of any
 * listener it is invoked with.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomListener

internal class ManagersUpdatedNotifier(
  private val managers: List<WaitingRoomManagerImpl>
) : (NEWaitingRoomListener) -> Unit {

  override fun invoke(listener: NEWaitingRoomListener) = with(listener) {
    onManagersUpdated(managers)
  }
}
