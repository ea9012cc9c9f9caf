/*
 * Requests tokens for one channel under the room archive id, and throws if that id is null.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.model.NEResult

internal suspend fun RtcControllerImpl.fetchRtcToken(
  channelName: String
): NEResult<List<String>> {
  return retrofitRtcService.getRtcToken(roomData.roomArchiveId!!, listOf(channelName))
}
