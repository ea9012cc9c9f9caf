/*
 * Holds video send statistics built by native code, which supplies all per-layer send stats as one
 * array.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

import java.util.Arrays;

@Keep
public class LiteSDKMediaStatsVideoSend extends NERtcVideoSendStats {

    @CalledByNative
    private LiteSDKMediaStatsVideoSend() {

    }

    /**
     * Calling clear before addAll replaces the previous layers on every call, and an empty array
     * leaves none.
     */
    @CalledByNative
    private void setVideoLayersSendStats(LiteSDKMediaStatsVideoLayerSend[] videoLayersSendStats) {
        videoLayers.clear();
        videoLayers.addAll(Arrays.asList(videoLayersSendStats));
    }
}
