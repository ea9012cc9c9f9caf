/*
 * Holds one remote volume report, with its channel, per-member volumes and total. It replays the
 * report on whatever NERoomListener it is given, so one instance can notify each listener.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.model.NEMemberVolumeInfo

internal class RemoteAudioVolumeNotifier(
  private val channel: String?,
  private val memberVolumeInfoList: List<NEMemberVolumeInfo>,
  private val totalVolume: Int
) : (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    notifyListeners.onRtcRemoteAudioVolumeIndication(
      channel, memberVolumeInfoList, totalVolume
    )
  }
}
