/*
 * Failure handler for the RTC token fetch. It logs the code and message, then completes the join
 * callback with both through onResult inside the CallbackExt scope.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.IntervalEventCallback
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class JoinRtcChannelErrorCallback(
  private val eventCallback: IntervalEventCallback<Unit>
) : (Int, String?) -> Unit {
  override fun invoke(code: Int, msg: String?) {
    RoomLog.e("RtcControllerImpl", "Fetch rtc token error: code=$code, msg=$msg")
    with(CallbackExt) {
      eventCallback.onResult(code, msg)
    }
  }
}
