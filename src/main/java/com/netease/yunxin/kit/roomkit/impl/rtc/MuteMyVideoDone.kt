/*
 * Reports a finished video mute to a non-null event callback as result code 0.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt

internal fun muteMyVideoDone(eventCallback: ApiEventCallback<Unit>) {
    with(CallbackExt) {
        eventCallback.onResult(0)
    }
}
