/*
 * Logs a failed channel media relay start and passes its code and message on to the optional
 * callback. With a null callback, only the log entry is written.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class ChannelMediaRelayFailureHandler(
    private val callback: NECallback<Unit>?
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, msg: String?) {
        RoomLog.e("RtcControllerImpl", "startChannelMediaRelay failed, code:$code,msg:$msg")
        with(CallbackExt) {
            callback?.onResult(code, msg)
        }
    }
}
