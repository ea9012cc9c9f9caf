/*
 * Reports a finished audio mute to the optional callback as result code 0.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt

internal fun muteMyAudioDone(callback: NECallback<Unit>?) {
    with(CallbackExt) {
        callback?.onResult(0)
    }
}
