/*
 * Passes each room event to the room context's handleRoomEvents and logs any Throwable it throws,
 * so a failing event never propagates out to the caller.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.model.RoomEvent
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

import kotlinx.coroutines.CoroutineScope

internal class StartListeningRoomEventsHandler(
    private val scope: CoroutineScope,
    private val roomContext: RoomContextImpl
) {
    suspend operator fun invoke(roomEvent: RoomEvent) {
        try {
            roomContext.handleRoomEvents(roomEvent)
        } catch (e: Throwable) {
            RoomLog.e("RoomContext", "Handle room event exception", e)
        }
    }
}
