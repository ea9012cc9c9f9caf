/*
 * Gives every NERoomRtcStatsListener callback an empty body, so a subclass overrides only the
 * statistics it cares about and silently drops the rest; the class holds no state and needs no
 * call order.
 */
package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioRecvStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioSendStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcNetworkQualityInfo
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcVideoRecvStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcVideoSendStats

/**
 * RTC 统计与网络监听器的适配器类
 */
open class NERoomRtcStatsListenerAdapter : NERoomRtcStatsListener {
    /**
     * The Array<out ...> parameter accepts arrays of any subtype of the element class, matching
     * the interface signature; this body ignores the contents.
     */
    override fun onNetworkQuality(statsArray: Array<out NERoomRtcNetworkQualityInfo>) {}

    override fun onLocalAudioStats(stats: NERoomRtcAudioSendStats) {}

    override fun onRemoteAudioStats(statsArray: Array<out NERoomRtcAudioRecvStats>) {}

    override fun onLocalVideoStats(stats: NERoomRtcVideoSendStats) {}

    override fun onRemoteVideoStats(statsArray: Array<out NERoomRtcVideoRecvStats>) {}

    override fun onRtcStats(stats: NERoomRtcStats) {}
}
