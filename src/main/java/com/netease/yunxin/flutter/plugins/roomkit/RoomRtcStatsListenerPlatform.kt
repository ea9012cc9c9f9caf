/*
 * Forwards RoomKit RTC statistics callbacks to Flutter. Each network-quality array and stats
 * snapshot is converted into Pigeon builder objects and sent through RoomStatsSink, tagged with
 * the roomUuid given at construction so Dart can tell which room the data belongs to. When
 * eventSink is null both callbacks do nothing and the data is dropped. Replies from Dart are not
 * acted on.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomNetworkQuality
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomStatsEvent
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon.RoomStatsSink
import com.netease.yunxin.kit.roomkit.api.NERoomRtcStatsListenerAdapter
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcNetworkQualityInfo
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcStats

class RoomRtcStatsListenerPlatform(private val roomUuid: String,
                                   private val eventSink: RoomStatsSink?): NERoomRtcStatsListenerAdapter() {
    /**
     * Shared no-op reply used for every send; nothing is done with Dart's acknowledgement.
     */
    private val reply = RoomStatsSink.Reply<Void?> {
    }
    override fun onNetworkQuality(statsArray: Array<out NERoomRtcNetworkQualityInfo>) {
        eventSink?.apply {
            // One RoomNetworkQuality per input entry, in the same order; an empty array sends an
            // empty list, and the up and down statuses are converted to Long.
            onNetworkQuality(roomUuid, statsArray.map {
                RoomNetworkQuality.Builder()
                    .setUserId(it.userUuid)
                    .setUpStatus(it.upStatus.toLong())
                    .setDownStatus(it.downStatus.toLong())
                    .build()
            }.toMutableList(), reply)
        }
    }

    override fun onRtcStats(stats: NERoomRtcStats) {
        eventSink?.apply {
            // Copies each field of the snapshot into the event one to one; fields passed without
            // toLong() already match the builder's parameter type, the rest are converted with
            // toLong().
            onRtcStats(roomUuid, RoomStatsEvent.Builder()
                .setCpuAppUsage(stats.cpuAppUsage.toLong())
                .setCpuTotalUsage(stats.cpuTotalUsage.toLong())
                .setDownRtt(stats.downRtt)
                .setUpRtt(stats.upRtt)
                .setRxBytes(stats.rxBytes)
                .setTxBytes(stats.txBytes)
                .setRxAudioBytes(stats.rxAudioBytes)
                .setTxAudioBytes(stats.txAudioBytes)
                .setRxAudioJitter(stats.rxAudioJitter.toLong())
                .setTxAudioJitter(stats.txAudioJitter.toLong())
                .setRxAudioKBitRate(stats.rxAudioKBitRate.toLong())
                .setTxAudioKBitRate(stats.txAudioKBitRate.toLong())
                .setRxVideoBytes(stats.rxVideoBytes)
                .setTxVideoBytes(stats.txVideoBytes)
                .setRxVideoJitter(stats.rxVideoJitter.toLong())
                .setTxVideoJitter(stats.txVideoJitter.toLong())
                .setRxVideoKBitRate(stats.rxVideoKBitRate.toLong())
                .setTxVideoKBitRate(stats.txVideoKBitRate.toLong())
                .setMemoryAppUsageInKBytes(stats.memoryAppUsageInKBytes)
                .setMemoryAppUsageRatio(stats.memoryAppUsageRatio.toLong())
                .setMemoryTotalUsageRatio(stats.memoryTotalUsageRatio.toLong())
                .setTotalDuration(stats.totalDuration)
                .setRxAudioPacketLossRate(stats.rxAudioPacketLossRate.toLong())
                .setTxAudioPacketLossRate(stats.txAudioPacketLossRate.toLong())
                .setRxAudioPacketLossSum(stats.rxAudioPacketLossSum)
                .setTxAudioPacketLossSum(stats.txAudioPacketLossSum.toLong())
                .setRxVideoPacketLossRate(stats.rxVideoPacketLossRate.toLong())
                .setTxVideoPacketLossRate(stats.txVideoPacketLossRate.toLong())
                .setRxVideoPacketLossSum(stats.rxVideoPacketLossSum.toLong())
                .setTxVideoPacketLossSum(stats.txVideoPacketLossSum.toLong())
                .build(), reply)
        }
    }
}
