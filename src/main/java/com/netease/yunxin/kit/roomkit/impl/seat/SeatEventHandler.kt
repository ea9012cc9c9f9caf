package com.netease.yunxin.kit.roomkit.impl.seat

import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class SeatEventHandler(private val impl: SeatControllerImpl) {

    // Errors while handling a seat event are logged and not rethrown.
    fun handleSeatEvents(event: RoomEvent) {
        // runCatching catches any Throwable, so a failing event never propagates to whoever
        // dispatches seat events.
        runCatching {
            impl.handleSeatEvents(event)
        }.onFailure {
            RoomLog.e("SeatController", "Handle seat events exception", it)
        }
    }
}
