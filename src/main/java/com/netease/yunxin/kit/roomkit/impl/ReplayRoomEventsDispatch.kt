/*
 * Replays a batch of room events through a dispatcher, setting the dispatcher's timestamp first.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent

internal class ReplayRoomEventsDispatch(
    private val ts: Long?,
    private val events: List<RoomEvent>,
    private val roomContext: RoomContextImpl
) : (EventsDispatcher) -> Unit {
    override fun invoke(dispatcher: EventsDispatcher) {
        // The timestamp, which may be null, is set before any event is handled; events then go
        // through handleSingleRoomEvent in list order.
        dispatcher.setTs(ts)
        events.forEach {
            roomContext.handleSingleRoomEvent(dispatcher, it)
        }
    }
}
