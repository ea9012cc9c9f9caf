/*
 * Asks the room service to delete the controller user's subVideo stream in its room for the given
 * sequence, logs a short form of the result and returns it unchanged.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal suspend fun stopScreenShareRequest(impl: RtcControllerImpl, sequence: Int): NEResult<Unit> {
  val result = impl.retrofitRoomService.deleteMemberStream(impl.roomUuid, impl.userUuid, "subVideo", sequence)
  RoomLog.i("RtcControllerImpl", "stopLocalScreenShare: ${result.toShortString()}")
  return result
}
