/*
 * Passes on only events that belong to the context's room, wrapping a downstream collector.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤RoomEvent使其只能接收到本房间的事件
 */
internal class RoomEventsFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val roomContext: RoomContextImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T must be a RoomEvent at runtime, or this cast throws.
        val event = value as RoomEvent
        // The room uuid must match. A null appKey on the event is accepted, but a non-null one
        // must equal the provider's appKey.
        if (event.roomUuid == roomContext.roomUuid &&
            (event.appKey == null || event.appKey == roomContext.authorizationProvider.appKey)
        ) {
            // Rejected events are dropped without notice; the downstream collector never sees
            // them.
            downstream.emit(value)
        }
    }
}
