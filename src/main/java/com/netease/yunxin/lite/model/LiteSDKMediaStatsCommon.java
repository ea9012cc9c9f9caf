/*
 * Fills an NERtcStats with call-wide figures through private setters marked @CalledByNative, one
 * per metric. Most setters copy their argument into the inherited field of the same meaning. The
 * battery setters and setCpuIdleUsage discard their value, so those readings never reach
 * NERtcStats. The constructor is private too, so Java callers outside the class cannot create or
 * fill an instance. The setters are independent of each other, so call order does not matter, and
 * a metric that is never set keeps whatever value NERtcStats starts with.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * @brief 通话相关的统计信息。
 */

@Keep
public class LiteSDKMediaStatsCommon extends NERtcStats {

    @CalledByNative
    private LiteSDKMediaStatsCommon() {}

    // 电池相关统计不保存
    @CalledByNative
    private void setBatteryCapacity(int batteryCapacity) {
    }


    /**
     * Empty body: the reading is accepted and dropped, as for the other battery setters.
     */
    @CalledByNative
    private void setBatteryCurrent(int batteryCurrent) {
    }

    @CalledByNative
    private void setBatteryIsCharging(int batteryIsCharging) {
    }


    @CalledByNative
    private void setBatteryTemperature(int batteryTemperature) {
    }


    /**
     * Also empty, so no voltage figure is kept.
     */
    @CalledByNative
    private void setBatteryVoltage(int batteryVoltage) {
    }

    @CalledByNative
    private void setCpuAppUsage(int cpuAppUsage) {
        // Only the app and total CPU figures are stored; the idle figure below is discarded.
        super.cpuAppUsage = cpuAppUsage;
    }


    // CPU 空闲占用率不保存
    @CalledByNative
    private void setCpuIdleUsage(int cpuIdleUsage) {
    }

    @CalledByNative
    private void setCpuTotalUsage(int cpuTotalUsage) {
        super.cpuTotalUsage = cpuTotalUsage;
    }

    @CalledByNative
    private void setDownRtt(int downRtt) {
        super.downRtt = downRtt;
    }

    @CalledByNative
    private void setMemoryAppKbytes(int memoryAppUsageInKBytes) {
        // Stores an absolute size in kilobytes, separate from the two ratio setters that follow.
        super.memoryAppUsageInKBytes = memoryAppUsageInKBytes;
    }


    // app占用内存百分比
    @CalledByNative
    private void setMemoryAppUsage(int memoryAppUsageRatio) {
        super.memoryAppUsageRatio = memoryAppUsageRatio;
    }

    @CalledByNative
    private void setMemoryTotalUsage(int memoryTotalUsageRatio) {
        // Stored as memoryTotalUsageRatio, a ratio like the app figure, not a byte count.
        super.memoryTotalUsageRatio = memoryTotalUsageRatio;
    }

    @CalledByNative
    private void setRxAudioBytes(long audioRxBytes) {
        // Byte counters take a long, while jitter, bitrate and loss values take an int.
        super.rxAudioBytes = audioRxBytes;
    }

    @CalledByNative
    private void setRxAudioJitter(int audioRxJitter) {
        super.rxAudioJitter = audioRxJitter;
    }

    @CalledByNative
    private void setRxAudioKbitrate(int audioRxKbps) {
        // The kbps value goes into rxAudioKBitRate.
        super.rxAudioKBitRate = audioRxKbps;
    }

    @CalledByNative
    private void setRxAudioPacketLossRate(int audioRxPktLossRate) {
        super.rxAudioPacketLossRate = audioRxPktLossRate;
    }

    @CalledByNative
    private void setRxAudioPacketLossSum(int audioRxPktLossSum) {
        // The loss total is stored separately from the loss rate; neither is derived from the
        // other here.
        super.rxAudioPacketLossSum = audioRxPktLossSum;
    }

    @CalledByNative
    private void setRxBytes(long rxBytes) {
        // The overall received bytes are set as given, not summed from rxAudioBytes and
        // rxVideoBytes.
        super.rxBytes = rxBytes;
    }

    @CalledByNative
    private void setRxVideoBytes(long videoRxBytes) {
        super.rxVideoBytes = videoRxBytes;
    }

    @CalledByNative
    private void setRxVideoJitter(int videoRxJitter) {
        super.rxVideoJitter = videoRxJitter;
    }

    @CalledByNative
    private void setRxVideoKbitrate(int videoRxKbps) {
        super.rxVideoKBitRate = videoRxKbps;
    }

    @CalledByNative
    private void setRxVideoPacketLossRate(int videoRxPktLossRate) {
        super.rxVideoPacketLossRate = videoRxPktLossRate;
    }

    @CalledByNative
    private void setRxVideoPacketLossSum(int videoRxPktLossSum) {
        super.rxVideoPacketLossSum = videoRxPktLossSum;
    }

    @CalledByNative
    private void setTotalDuration(int totalDuration) {
        // Duration is an int, unlike the long byte counters.
        super.totalDuration = totalDuration;
    }

    @CalledByNative
    private void setTxAudioBytes(long audioTxBytes) {
        super.txAudioBytes = audioTxBytes;
    }

    @CalledByNative
    private void setTxAudioJitter(int audioTxJitter) {
        super.txAudioJitter = audioTxJitter;
    }

    @CalledByNative
    private void setTxAudioKbitrate(int audioTxKbps) {
        super.txAudioKBitRate = audioTxKbps;
    }

    @CalledByNative
    private void setTxAudioPacketLossRate(int audioTxPktLossRate) {
        super.txAudioPacketLossRate = audioTxPktLossRate;
    }

    @CalledByNative
    private void setTxAudioPacketLossSum(int audioTxPktLossSum) {
        super.txAudioPacketLossSum = audioTxPktLossSum;
    }

    @CalledByNative
    private void setTxBytes(long txBytes) {
        // The overall sent bytes are also stored as given, not computed from txAudioBytes plus
        // txVideoBytes.
        super.txBytes = txBytes;
    }

    @CalledByNative
    private void setTxVideoBytes(long videoTxBytes) {
        super.txVideoBytes = videoTxBytes;
    }

    @CalledByNative
    private void setTxVideoJitter(int videoTxJitter) {
        super.txVideoJitter = videoTxJitter;
    }

    @CalledByNative
    private void setTxVideoKbitrate(int videoTxKbps) {
        super.txVideoKBitRate = videoTxKbps;
    }

    @CalledByNative
    private void setTxVideoPacketLossRate(int videoTxPktLossRate) {
        super.txVideoPacketLossRate = videoTxPktLossRate;
    }

    @CalledByNative
    private void setTxVideoPacketLossSum(int videoTxPktLossSum) {
        super.txVideoPacketLossSum = videoTxPktLossSum;
    }

    @CalledByNative
    private void setUpRtt(int upRtt) {
        // upRtt and downRtt have separate setters, so one direction can change without the other.
        super.upRtt = upRtt;
    }
}
