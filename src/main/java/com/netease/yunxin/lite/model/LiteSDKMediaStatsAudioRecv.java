/*
 * Fills an NERtcAudioRecvStats with a user id and its per-layer receive stats through private
 * @CalledByNative setters.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

import java.util.List;

/**
 * @brief 音频接收端的统计信息。
 */
@Keep
public class LiteSDKMediaStatsAudioRecv extends NERtcAudioRecvStats {

    @CalledByNative
    private LiteSDKMediaStatsAudioRecv() {}

    @CalledByNative
    private void setUserId(long userId) {
        super.uid = userId;
    }

    @CalledByNative
    private void setAudioLayerRecvList(List<LiteSDKMediaStatsAudioLayerRecv> layerList) {
        // Clearing first leaves only the layers passed in this call, dropping any from an earlier
        // fill.
        super.layers.clear();
        super.layers.addAll(layerList);
    }
}
