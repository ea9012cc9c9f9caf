/*
 * Wraps an upstream flow so each collection sees only events that pass RoomEventsFilterCollector.
 */
package com.netease.yunxin.kit.roomkit.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RoomEventsFilterFlow<T>(
    private val upstream: Flow<T>,
    private val roomContext: RoomContextImpl
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // The filter is built for each collect call, around that call's collector, and the
        // upstream runs only when collected.
        upstream.collect(RoomEventsFilterCollector(collector, roomContext))
    }
}
