/*
 * Creates event dispatchers over the shared room data and the member add and remove callbacks;
 * each begin call runs the action on a dispatcher and then commits it.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomData

internal class EventsDispatcherFactory(
  private val roomData: RoomData,
  private val addMembers: (List<RoomMemberImpl>) -> Unit,
  private val removeMembers: (List<RoomMemberImpl>) -> Unit
) {

  private var sequentialEventsDispatcher: SequentialEventsDispatcher? = null

  fun beginReplay(action: (EventsDispatcher) -> Unit) {
    // Replay builds a fresh dispatcher on each call, so nothing carries over between replays.
    val dispatcher = ReplayEventsDispatcher(roomData, addMembers, removeMembers)
    action(dispatcher)
    dispatcher.commit()
  }

  fun beginSequential(action: (EventsDispatcher) -> Unit) {
    // The sequential dispatcher is built once and reused, so its state spans later batches.
    if (sequentialEventsDispatcher == null) {
      sequentialEventsDispatcher = SequentialEventsDispatcher(roomData, addMembers, removeMembers)
    }
    val dispatcher: EventsDispatcher = sequentialEventsDispatcher!!
    action(dispatcher)
    dispatcher.commit()
  }

}
