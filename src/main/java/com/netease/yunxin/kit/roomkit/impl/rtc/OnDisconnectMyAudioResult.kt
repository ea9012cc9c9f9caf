/*
 * Completes a disconnect-my-audio callback by passing result code 0 to the onResult extension.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.impl.ApiEventCallback
import com.netease.yunxin.kit.roomkit.impl.CallbackExt
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

internal suspend fun ApiEventCallback<Unit>.onDisconnectMyAudioResult() =
    this.onResult(0)
