/*
 * Flow collector that forwards each emitted waiting-room info value, unchanged, to the listeners'
 * onWaitingRoomInfoUpdated.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import kotlinx.coroutines.flow.FlowCollector

internal class WaitingRoomInfoCollector(
  private val controller: WaitingRoomControllerImpl
) : FlowCollector<WaitingRoomInfoImpl> {

  override suspend fun emit(value: WaitingRoomInfoImpl) {
    controller.listeners.notifyListeners {
      onWaitingRoomInfoUpdated(value)
    }
  }
}
