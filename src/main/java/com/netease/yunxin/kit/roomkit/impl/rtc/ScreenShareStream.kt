/*
 * Sets the current member's subVideo stream on the room service with value 1, and returns the
 * service reply unchanged without logging it.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.model.NEResult

internal suspend fun RtcControllerImpl.startScreenShareStream(): NEResult<Unit> {
    // add video sub stream
    val data = mapOf("value" to 1)
    return retrofitRoomService.updateMemberStream(roomUuid, userUuid, "subVideo", data)
}
