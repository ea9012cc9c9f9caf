/*
 * Runs once an RTC token is available. It mutes local audio and video on the main channel, starts
 * the join_channel step, and joins the room's channel with the local rtcUid. A zero result only
 * stores the callback on the controller, and a nonzero one completes it with an error.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.IntervalEventCallback
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class JoinRtcChannelJoinCallback(
  private val controller: RtcControllerImpl,
  private val event: IntervalEvent,
  private val eventCallback: IntervalEventCallback<Unit>
) : (String) -> Unit {
  override fun invoke(rtcToken: String) {
    controller.disableMainChannelLocalAudio()
    controller.disableMainChannelLocalVideo()
    event.beginStep("join_channel")
    // rtcUid must be set before this runs, because the !! throws a NullPointerException when it is
    // null.
    val result = controller.rtcRepository.joinChannel(
      rtcToken, controller.roomUuid, controller.rtcUid!!.toLong()
    )
    if (result == 0) {
      RoomLog.i("RtcControllerImpl", "Join channel success")
      controller.joinRtcChannelCallback = eventCallback
    } else {
      RoomLog.e("RtcControllerImpl", "Join channel error: result=$result")
      with(CallbackExt) {
        eventCallback.onResult(result, "Join channel error")
      }
    }
  }
}
