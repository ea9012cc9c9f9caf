/*
 * Supplies the token for joining the room's RTC channel. A non-empty one-shot token on the local
 * member is returned at once as a code-0 result. Otherwise the token is fetched from the server
 * under a fetch_token step, and the response is recorded on that step.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.impl.ensureSupportedOrThrow
import com.netease.yunxin.kit.roomkit.impl.model.NEResult

internal suspend fun RtcControllerImpl.joinRtcChannelStep(
  event: IntervalEvent
): NEResult<String> {
  ensureSupportedOrThrow()
  val oneShotRtcToken = roomData.localMember.getOneshotRtcToken()
  if (!oneShotRtcToken.isNullOrEmpty()) {
    return NEResult(0, data = oneShotRtcToken)
  }
  event.beginStep("fetch_token")
  return retrofitRtcService.joinRtcChannel(roomUuid).also {
    event.currentStep()?.setResult(it.code, it.msg, it.requestId, it.costMillis)
  }
}
