/*
 * Fills an NERtcAudioSendStats with its per-layer send stats through a private setter marked
 * @CalledByNative.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

import java.util.List;

/**
 * @brief 音频数据发送端的统计信息。
 */
@Keep
public class LiteSDKMediaStatsAudioSend extends NERtcAudioSendStats {

    @CalledByNative
    private LiteSDKMediaStatsAudioSend() {}

    @CalledByNative
    private void setAudioLayerSendList(List<LiteSDKMediaStatsAudioLayerSend> sendList) {
        // Clearing before addAll replaces, rather than extends, layers from an earlier call.
        super.audioLayers.clear();
        super.audioLayers.addAll(sendList);
    }
}
