/*
 * Captures a volume and vadFlag, and forwards both unchanged to onLocalAudioVolumeIndication each
 * time it is invoked on a callback.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx

internal class RTCRepositoryOnLocalAudioVolumeIndication(
    private val volume: Int,
    private val vadFlag: Boolean
) : (NERtcCallbackEx) -> Unit {
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onLocalAudioVolumeIndication(
            volume,
            vadFlag
        )
    }
}
