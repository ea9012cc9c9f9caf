/*
 * Captures an array of volume info that may be null, plus a total volume, and forwards both to
 * onRemoteAudioVolumeIndication on each invocation.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.lava.nertc.sdk.NERtcCallbackEx
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo

internal class RTCRepositoryOnRemoteAudioVolumeIndication(
    private val volumeArray: Array<NERtcAudioVolumeInfo>?,
    private val totalVolume: Int
) : (NERtcCallbackEx) -> Unit {
    /**
     * The array is passed by reference, so listeners see any later changes made to it.
     */
    override fun invoke(notifyListeners: NERtcCallbackEx) {
        notifyListeners.onRemoteAudioVolumeIndication(
            volumeArray,
            totalVolume
        )
    }
}
