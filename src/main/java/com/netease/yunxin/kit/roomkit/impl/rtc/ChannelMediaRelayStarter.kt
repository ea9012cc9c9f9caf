/*
 * Starts relaying this room's media with an RTC token passed in on each call, and reports the
 * outcome through an optional callback. A start result of 0 counts as success. One specific code
 * retries the same configuration as an update, and any other code goes to the callback as an
 * error. Every branch calls the callback exactly once, if one was given.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal class ChannelMediaRelayStarter(
    private val impl: RtcControllerImpl,
    private val callback: NECallback<Unit>?
) : (String) -> Unit {
    override fun invoke(rtcToken: String) {
        // Requires rtcUid to be set: a null value throws here, before the callback hears anything.
        val result = impl.rtcRepository.startChannelMediaRelay(
            impl.ChannelMediaRelayConfiguration(
                rtcToken,
                impl.roomUuid,
                impl.rtcUid!!.toLong()
            )
        )
        if (result == 0) {
            RoomLog.i("RtcControllerImpl", "startChannelMediaRelay success")
            with(CallbackExt) { callback?.successWith(Unit) }
        } else if (result == 30110) {
            // relay already running: update it instead
            RoomLog.i("RtcControllerImpl", "startChannelMediaRelay failed now go to updateChannelMediaRelay")
            // The update reuses the same token, room and uid. If it fails too, the caller gets the
            // update's code, not 30110.
            val updateResult = impl.rtcRepository.updateChannelMediaRelay(
                impl.ChannelMediaRelayConfiguration(
                    rtcToken,
                    impl.roomUuid,
                    impl.rtcUid!!.toLong()
                )
            )
            if (updateResult == 0) {
                RoomLog.i("RtcControllerImpl", "updateChannelMediaRelay success")
                with(CallbackExt) { callback?.successWith(Unit) }
            } else {
                RoomLog.e("RtcControllerImpl", "updateChannelMediaRelay failed,result=$updateResult")
                with(CallbackExt) {
                    callback?.onResult(
                        updateResult,
                        "startChannelMediaRelay and updateChannelMediaRelay failed,code:$updateResult"
                    )
                }
            }
        } else {
            // Any other nonzero result, for example -1, is passed through unchanged as the
            // callback's code.
            RoomLog.e("RtcControllerImpl", "startChannelMediaRelay failed,result=$result")
            with(CallbackExt) {
                callback?.onResult(result, "startChannelMediaRelay failed,code:$result")
            }
        }
    }
}
