/*
 * Fills an NERtcAudioLayerRecvStats through private setters marked @CalledByNative, each writing
 * one inherited field. Because the constructor is also private, Java callers outside the class can
 * neither create nor fill an instance. A field that is never set keeps whatever value the parent
 * starts with.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerRecvStats;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * @brief 音频接收端的统计信息。
 */
@Keep
public class LiteSDKMediaStatsAudioLayerRecv extends NERtcAudioLayerRecvStats {

    @CalledByNative
    private LiteSDKMediaStatsAudioLayerRecv() {}

    @CalledByNative
    private void setLayerType(int layerType) {
         // Maps the numeric layer to a stream type: 0 gives kNERtcAudioStreamTypeMain, and any
         // other value, such as 1 or 5, gives kNERtcAudioStreamTypeSub.
         super.streamType = layerType == 0 ? NERtcAudioStreamType.kNERtcAudioStreamTypeMain : NERtcAudioStreamType.kNERtcAudioStreamTypeSub;
    }

    @CalledByNative
    private void setAudioLossRate(int audioLossRate) {
        // Stored in the inherited lossRate field.
        super.lossRate = audioLossRate;
    }

    @CalledByNative
    private void setAvTimestampDiff(int timestampDiff) {
        super.avTimestampDiff = timestampDiff;
    }

    @CalledByNative
    private void setFrozenRate(int frozenRate) {
        super.frozenRate = frozenRate;
    }

    @CalledByNative
    private void setPeerToPeerDelay(int peerToPeerDelay) {
        super.peerToPeerDelay = peerToPeerDelay;
    }

    @CalledByNative
    private void setReceivedBitrate(int kbps) {
        // The received bitrate goes into the inherited kbps field, whose name differs from the
        // setter's.
        super.kbps = kbps;
    }

    @CalledByNative
    private void setTotalFrozenTime(int totalFrozenTime) {
        super.totalFrozenTime = totalFrozenTime;
    }

    @CalledByNative
    private void setVolume(int volume) {
        super.volume = volume;
    }
}
