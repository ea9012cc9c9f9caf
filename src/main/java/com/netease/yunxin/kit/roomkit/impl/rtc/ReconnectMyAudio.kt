/*
 * Clears the current member's audioDisconnected property by setting its value to 0 through the
 * room service. The reply is logged and returned unchanged to the caller.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal suspend fun RtcControllerImpl.reconnectMyAudioRequest(): NEResult<Unit> {
    val map = mapOf("value" to 0)
    val r = retrofitRoomService.updateMemberProperty(
        roomUuid,
        userUuid,
        "audioDisconnected",
        map
    )
    RoomLog.i("RtcControllerImpl", "reconnectMyAudio: ${r.toShortString()}")
    return r
}
