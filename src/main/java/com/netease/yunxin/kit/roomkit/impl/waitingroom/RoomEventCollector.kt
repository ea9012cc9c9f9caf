/*
 * Passes each room event to the controller's handler. Any Throwable the handler throws is logged
 * and not rethrown, so one bad event does not reach the caller.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.CoroutineScope

internal class RoomEventCollector(
  private val scope: CoroutineScope,
  private val controller: WaitingRoomControllerImpl
) {

  suspend operator fun invoke(event: RoomEvent) {
    runCatching {
      controller.handleWaitingRoomEvents(event)
    }.onFailure {
      RoomLog.e("WaitingRoomController", "Handle waiting room events exception", it)
    }
  }

}
