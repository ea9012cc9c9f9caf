/*
 * Holds a selected audio device value and forwards it to onAudioDeviceChanged on the callback it
 * is invoked with.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnAudioDeviceChanged(
    private val selected: Int
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onAudioDeviceChanged(selected)
    }
}
