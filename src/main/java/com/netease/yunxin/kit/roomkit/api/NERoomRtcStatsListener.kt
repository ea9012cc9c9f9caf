/*
 * Receives RTC statistics: network quality per user, send stats for local audio and video, receive
 * stats for remote members, and overall channel stats.
 */
package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioRecvStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioSendStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcNetworkQualityInfo
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcVideoRecvStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcVideoSendStats

interface NERoomRtcStatsListener {
  /**
   * The arrays are declared out, so an implementation can read their elements but cannot store new
   * ones into them.
   */
  fun onNetworkQuality(statsArray: Array<out NERoomRtcNetworkQualityInfo>)

  fun onLocalAudioStats(stats: NERoomRtcAudioSendStats)

  fun onRemoteAudioStats(statsArray: Array<out NERoomRtcAudioRecvStats>)

  fun onLocalVideoStats(stats: NERoomRtcVideoSendStats)

  fun onRemoteVideoStats(statsArray: Array<out NERoomRtcVideoRecvStats>)

  fun onRtcStats(stats: NERoomRtcStats)
}
