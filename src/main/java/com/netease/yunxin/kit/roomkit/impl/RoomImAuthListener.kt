/*
 * Tracks the IM connection state and resynchronises the room after an IM login.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.im.IMAuthEvent
import com.netease.yunxin.kit.roomkit.impl.im.IMAuthListener
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class RoomImAuthListener(val roomContext: RoomContextImpl) : IMAuthListener {
      override fun onIMAuthEvent(evt: IMAuthEvent) {
          RoomLog.i("RoomContext", "imEventListener evt: $evt")
        // After a login, a fresh room snapshot is requested through the throttled path and the
        // caller's waiting-room state is refreshed, since events may have been missed while
        // disconnected.
        if (evt == IMAuthEvent.LOGGED_IN) {
      RoomLog.i("RoomContext", "imEventListener reLogin, start fetchSnapshot start")
      roomContext.fetchSnapshotThrottled("login", -2)
          roomContext.waitingRoomController.getMyWaitingRoomState()
          // The connected flag is set only after both refresh calls have been started.
          roomContext.isIMConnected = true
    } else if (evt == IMAuthEvent.NET_BROKEN || evt == IMAuthEvent.LOGGED_OUT) {
      roomContext.isIMConnected = false
    }
      }
}
