/*
 * Fills an NERtcAudioLayerSendStats through private setters marked @CalledByNative, each copying
 * one argument into an inherited field. Because the constructor is private, Java callers outside
 * the class cannot build or fill one. The setters do not depend on each other, so their call order
 * does not matter.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerSendStats;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * @brief 音频数据发送端的统计信息。
 */
@Keep
public class LiteSDKMediaStatsAudioLayerSend extends NERtcAudioLayerSendStats {

    @CalledByNative
    private LiteSDKMediaStatsAudioLayerSend() {}

    @CalledByNative
    private void setLayerType(int layerType) {
        // 0 selects kNERtcAudioStreamTypeMain; every other value, for example 1, selects
        // kNERtcAudioStreamTypeSub.
        super.streamType = layerType == 0 ? NERtcAudioStreamType.kNERtcAudioStreamTypeMain : NERtcAudioStreamType.kNERtcAudioStreamTypeSub;
    }

    @CalledByNative
    private void setAudioLossRate(int audioLossRate) {
        super.lossRate = audioLossRate;
    }

    @CalledByNative
    private void setCapVolume(int capVolume) {
        super.capVolume = capVolume;
    }

    @CalledByNative
    private void setNumChannels(int channelNumber) {
        super.numChannels = channelNumber;
    }

    @CalledByNative
    private void setRtt(long rtt) {
        // rtt takes a long, unlike the int values of the other setters.
        super.rtt = rtt;
    }

    @CalledByNative
    private void setSentBitrate(int sentBitrate) {
        // The sent bitrate is stored in the inherited kbps field.
        super.kbps = sentBitrate;
    }

    @CalledByNative
    private void setSentSampleRate(int sampleRate) {
        super.sentSampleRate = sampleRate;
    }

    @CalledByNative
    private void setVolume(int volume) {
        super.volume = volume;
    }
}
