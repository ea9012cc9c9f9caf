/*
 * Asks the room service to remove the current member's video stream, tagged with the given
 * sequence number. The reply is logged and returned unchanged.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal suspend fun RtcControllerImpl.muteMyVideo(seq: Int): NEResult<Unit> {
    val r = retrofitRoomService.deleteMemberStream(roomUuid, userUuid, "video", seq)
    RoomLog.i("RtcControllerImpl", "muteMyVideo: ${r.toShortString()}")
    return r
}
