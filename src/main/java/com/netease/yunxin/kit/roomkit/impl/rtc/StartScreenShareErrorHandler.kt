/*
 * Handles a failed screen-share start: logs the error code and message, then reports both to the
 * API event callback; as a function type it can serve as any (Int, String?) -> Unit handler.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

internal class StartScreenShareErrorHandler(private val eventCallback: ApiEventCallback<Unit>) :
  (Int, String?) -> Unit {
  override fun invoke(code: Int, msg: String?) {
    RoomLog.e("RtcControllerImpl", "add video sub stream error: code=$code, msg=$msg")
    eventCallback.onResult(code, "add video sub stream error: code=$code, msg=$msg")
  }
}
