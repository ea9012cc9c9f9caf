/*
 * Starts event handling for a room context. When a first snapshot is given, it is applied before
 * any handler is turned on. It then enables network, room, auth and IM events in that order, and
 * fetches an initial snapshot only when none was supplied.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

import kotlinx.coroutines.delay

internal class StartupTask(private val firstSnapshotResult: RoomSnapshotResult?, private val roomContext: RoomContextImpl) {
    suspend operator fun invoke() {
        if (null != firstSnapshotResult) {
            RoomLog.i("RoomContext", "first snapshot sequence: ${firstSnapshotResult.sequence}")
            roomContext.updateRoomData(firstSnapshotResult, false)
        }
        // Suspends for one millisecond, which is also a cancellation point before any handler is
        // turned on.
        delay(1)
        roomContext.handleNetworkStatusEvents(true)
        roomContext.startListeningRoomEvents()
        roomContext.handleAuthEvents(true)
        roomContext.handleImEvents(true)

        if (null == firstSnapshotResult) {
            roomContext.fetchSnapshot("initial")
        }
    }
}
