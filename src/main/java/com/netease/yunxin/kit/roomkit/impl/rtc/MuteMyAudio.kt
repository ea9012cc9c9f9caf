/*
 * Asks the room service to remove the current member's audio stream, tagged with the sequence
 * number the caller gives. The reply is logged and returned unchanged.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal suspend fun RtcControllerImpl.muteMyAudio(seq: Int): NEResult<Unit> {
    val r = retrofitRoomService.deleteMemberStream(roomUuid, userUuid, "audio", seq)
    RoomLog.i("RtcControllerImpl", "muteMyAudio: ${r.toShortString()}")
    return r
}
