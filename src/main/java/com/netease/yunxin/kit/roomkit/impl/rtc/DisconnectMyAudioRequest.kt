/*
 * Marks the current user's audio as disconnected by setting this room member's audioDisconnected
 * property to value 1, then logs the response and returns it unchanged.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal suspend fun RtcControllerImpl.disconnectMyAudioRequest():
    NEResult<Unit> {
  val resp =
      retrofitRoomService.updateMemberProperty(
          roomUuid,
          userUuid,
          "audioDisconnected",
          mapOf("value" to 1)
      )
  RoomLog.i("RtcControllerImpl", "disconnectMyAudio: ${resp.toShortString()}")
  return resp
}
