/*
 * Turns the RTC engine's statistics callbacks into room-level model objects and passes them to
 * every registered NERoomRtcStatsListener. Adding the first listener installs one
 * NERtcStatsObserver on the room's RTCRepository. Removing the last listener, or calling
 * stopListeningRtcStatsEvent, clears all listeners and detaches that observer. Remote per-user
 * stats carry the engine's numeric uid, which is mapped to a member's userUuid through
 * roomData.rtcId2members. Entries with no matching member are dropped before listeners see them.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo
import com.netease.lava.nertc.sdk.stats.NERtcStats
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.roomkit.api.NERoomRtcStatsListener
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioLayerRecvStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioLayerSendStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioRecvStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioSendStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcAudioStreamType
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcNetworkQualityInfo
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcVideoLayerRecvStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcVideoLayerSendStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcVideoRecvStats
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcVideoSendStats
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl
import com.netease.yunxin.kit.roomkit.impl.rtc.RTCRepository

internal class RtcStatsHelper(private val roomData: RoomData) {

  /**
   * Set by addRtcStatsListener and reset by stopListeningRtcStatsEvent, so an add after a stop
   * installs the observer again instead of leaving the repository without one.
   */
  private var alreadyListeningRtcStats = false

  private val statsListenerRegistry = ListenerRegistry<NERoomRtcStatsListener>()

  /**
   * The repository is looked up by roomUuid only on first use, which is the first add or stop
   * call, not at construction.
   */
  private val rtcRepo: RTCRepository by lazy { RTCRepository.getInstance(roomData.roomUuid) }

  /**
   * Replaces whatever stats observer the repository holds with one that converts each engine
   * callback and notifies listeners. A listener is not called when the callback's input is null or
   * empty.
   */
  private fun startListeningRtcStatsEvent() {
    RoomLog.i(TAG, "startListeningRtcStatsEvent")
    rtcRepo.setStatsObserver(
      object : NERtcStatsObserver {
        override fun onLocalAudioStats(localAudioStats: NERtcAudioSendStats?) {
          statsListenerRegistry.notifyListeners {
            // The check runs inside the notifyListeners lambda, so it is repeated for each
            // listener. When there are no audio layers, no listener hears about this callback at
            // all.
            if (localAudioStats?.audioLayers.isNullOrEmpty().not()) {
              val audioLayers =
                localAudioStats?.audioLayers?.map {
                  NERoomRtcAudioLayerSendStats(
                    when (it.streamType) {
                      NERtcAudioStreamType.kNERtcAudioStreamTypeMain -> {
                        NERoomRtcAudioStreamType.NERtcAudioStreamTypeMain
                      }
                      else -> {
                        NERoomRtcAudioStreamType.NERtcAudioStreamTypeSub
                      }
                    },
                    it.kbps,
                    it.lossRate,
                    it.rtt,
                    it.volume,
                    it.numChannels,
                    it.sentSampleRate,
                    it.capVolume
                  )
                }
              it.onLocalAudioStats(NERoomRtcAudioSendStats(audioLayers))
            }
          }
        }

        override fun onLocalVideoStats(localVideoStats: NERtcVideoSendStats?) {
          statsListenerRegistry.notifyListeners {
            // As with audio, a null or layer-less video report is swallowed rather than forwarded
            // as an empty stats object.
            if (localVideoStats?.videoLayers.isNullOrEmpty().not()) {
              val videoLayers =
                localVideoStats?.videoLayers?.map {
                  NERoomRtcVideoLayerSendStats(
                    layerType = it.layerType,
                    capWidth = it.capWidth,
                    capHeight = it.capHeight,
                    width = it.width,
                    height = it.height,
                    sendBitrate = it.sendBitrate,
                    encoderOutputFrameRate = it.encoderOutputFrameRate,
                    captureFrameRate = it.captureFrameRate,
                    targetBitrate = it.targetBitrate,
                    encoderBitrate = it.encoderBitrate,
                    sentFrameRate = it.sentFrameRate,
                    renderFrameRate = it.renderFrameRate,
                    encoderName = it.encoderName,
                  )
                }
              // The check above guarantees the layer list is non-empty here; orEmpty only
              // satisfies the nullable type.
              it.onLocalVideoStats(NERoomRtcVideoSendStats(videoLayers.orEmpty()))
            }
          }
        }

        override fun onNetworkQuality(netWorkQualities: Array<out NERtcNetworkQualityInfo>?) {
          statsListenerRegistry.notifyListeners {
            if (netWorkQualities.isNullOrEmpty().not()) {
              it.onNetworkQuality(
                netWorkQualities
                  ?.map {
                    // The engine's numeric userId becomes the string key for rtcId2members; userId
                    // 1234 looks up "1234". An id with no entry gives an empty userUuid, which the
                    // filter below relies on.
                    val userUuid =
                      (roomData.rtcId2members[it.userId.toString()] as RoomMemberImpl?)?.userUuid
                        ?: ""
                    NERoomRtcNetworkQualityInfo(userUuid, it.upStatus, it.downStatus)
                  }
                  ?.filter { it.userUuid.isNotEmpty() }
                  ?.toTypedArray()
                  .orEmpty()
              )
            }
          }
        }

        // Each remote user's per-layer audio stats are converted one by one. The user is then
        // resolved to a userUuid, with the same drop rule as network quality.
        override fun onRemoteAudioStats(statss: Array<out NERtcAudioRecvStats>?) {
          statsListenerRegistry.notifyListeners {
            if (statss.isNullOrEmpty().not()) {
              it.onRemoteAudioStats(
                statss
                  ?.map {
                    val layers =
                      it.layers.map {
                        NERoomRtcAudioLayerRecvStats(
                          when (it.streamType) {
                            NERtcAudioStreamType.kNERtcAudioStreamTypeMain -> {
                              NERoomRtcAudioStreamType.NERtcAudioStreamTypeMain
                            }
                            else -> {
                              NERoomRtcAudioStreamType.NERtcAudioStreamTypeSub
                            }
                          },
                          it.kbps,
                          it.lossRate,
                          it.volume,
                          it.totalFrozenTime.toLong(),
                          it.frozenRate
                        )
                      }
                    val userUuid =
                      (roomData.rtcId2members[it.uid.toString()] as RoomMemberImpl?)?.userUuid ?: ""
                    NERoomRtcAudioRecvStats(userUuid, layers)
                  }
                  ?.filter { it.userUuid.isNotEmpty() }
                  ?.toTypedArray()
                  .orEmpty()
              )
            }
          }
        }

        override fun onRemoteVideoStats(statss: Array<out NERtcVideoRecvStats>?) {
          statsListenerRegistry.notifyListeners {

            // A null or empty array is skipped. A non-empty array whose users are all unknown
            // still reaches listeners as an empty array.
            if (statss.isNullOrEmpty().not()) {
              it.onRemoteVideoStats(
                statss
                  ?.map {
                    val layers =
                      it.layers.map {
                        NERoomRtcVideoLayerRecvStats(
                          layerType = it.layerType,
                          width = it.width,
                          height = it.height,
                          receivedBitrate = it.receivedBitrate,
                          fps = it.fps,
                          packetLossRate = it.packetLossRate,
                          decoderOutputFrameRate = it.decoderOutputFrameRate,
                          rendererOutputFrameRate = it.rendererOutputFrameRate,
                          totalFrozenTime = it.totalFrozenTime.toLong(),
                          frozenRate = it.frozenRate,
                          decoderName = it.decoderName
                        )
                      }
                    // Same uid-to-member lookup as for audio. Video from uids not in rtcId2members
                    // is never forwarded.
                    val userUuid =
                      (roomData.rtcId2members[it.uid.toString()] as RoomMemberImpl?)?.userUuid ?: ""
                    NERoomRtcVideoRecvStats(userUuid, layers)
                  }
                  ?.filter { it.userUuid.isNotEmpty() }
                  ?.toTypedArray()
                  .orEmpty()
              )
            }
          }
        }

        // Room-wide stats are copied field by field; only a null report is skipped.
        // memoryAppUsageInKBytes is widened to Long for the room model.
        override fun onRtcStats(stats: NERtcStats?) {
          statsListenerRegistry.notifyListeners {
            if (stats != null) {
              it.onRtcStats(
                NERoomRtcStats(
                  txBytes = stats.txBytes,
                  rxBytes = stats.rxBytes,
                  cpuAppUsage = stats.cpuAppUsage,
                  cpuTotalUsage = stats.cpuTotalUsage,
                  memoryAppUsageRatio = stats.memoryAppUsageRatio,
                  memoryTotalUsageRatio = stats.memoryTotalUsageRatio,
                  memoryAppUsageInKBytes = stats.memoryAppUsageInKBytes.toLong(),
                  totalDuration = stats.totalDuration,
                  txAudioBytes = stats.txAudioBytes,
                  txVideoBytes = stats.txVideoBytes,
                  rxAudioBytes = stats.rxAudioBytes,
                  rxVideoBytes = stats.rxVideoBytes,
                  rxAudioKBitRate = stats.rxAudioKBitRate,
                  rxVideoKBitRate = stats.rxVideoKBitRate,
                  txAudioKBitRate = stats.txAudioKBitRate,
                  txVideoKBitRate = stats.txVideoKBitRate,
                  upRtt = stats.upRtt,
                  downRtt = stats.downRtt,
                  txAudioPacketLossRate = stats.txAudioPacketLossRate,
                  txVideoPacketLossRate = stats.txVideoPacketLossRate,
                  txAudioPacketLossSum = stats.txAudioPacketLossSum,
                  txVideoPacketLossSum = stats.txVideoPacketLossSum,
                  txAudioJitter = stats.txAudioJitter,
                  txVideoJitter = stats.txVideoJitter,
                  rxAudioPacketLossRate = stats.rxAudioPacketLossRate,
                  rxVideoPacketLossRate = stats.rxVideoPacketLossRate,
                  rxAudioPacketLossSum = stats.rxAudioPacketLossSum,
                  rxVideoPacketLossSum = stats.rxVideoPacketLossSum,
                  rxAudioJitter = stats.rxAudioJitter,
                  rxVideoJitter = stats.rxVideoJitter
                )
              )
            }
          }
        }
      }
    )
  }

  /**
   * The listener is registered before the observer is installed, so it can receive the very first
   * callback. The flag ensures further adds never install a second observer.
   */
  fun addRtcStatsListener(listener: NERoomRtcStatsListener) {
    statsListenerRegistry.addListener(listener)
    if (alreadyListeningRtcStats.not()) {
      startListeningRtcStatsEvent()
      alreadyListeningRtcStats = true
    }
  }

  /**
   * Detaching happens as soon as the registry is empty. This includes removing a listener that was
   * never added while the registry was already empty.
   */
  fun removeRtcStatsListener(listener: NERoomRtcStatsListener) {
    statsListenerRegistry.removeListener(listener)
    if (statsListenerRegistry.size == 0) {
      stopListeningRtcStatsEvent()
    }
  }

  /**
   * Clears every listener, not just the caller's, so listeners must be added again after a stop.
   * Resetting the flag lets the next add install the observer again.
   */
  fun stopListeningRtcStatsEvent() {
    RoomLog.i(TAG, "stopListeningRtcStatsEvent")
    statsListenerRegistry.clear()
    rtcRepo.setStatsObserver(null)
    alreadyListeningRtcStats = false
  }

  companion object {
    private const val TAG = "RtcStatsHelper"
  }
}
