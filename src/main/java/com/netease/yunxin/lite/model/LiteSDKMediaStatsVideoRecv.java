/*
 * Holds per-user video receive statistics built by native code, which sets the user id and hands
 * over the per-layer receive stats as one array.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

import java.util.Arrays;

@Keep
public class LiteSDKMediaStatsVideoRecv extends NERtcVideoRecvStats {
    @CalledByNative
    private LiteSDKMediaStatsVideoRecv() {

    }

    /**
     * Clearing first makes each call replace the layer list instead of appending to it, and an
     * empty array leaves the list empty.
     */
    @CalledByNative
    private void setVideoLayersRecvStats(LiteSDKMediaStatsVideoLayerRecv[] videoLayersRecvStats) {
        layers.clear();
        layers.addAll(Arrays.asList(videoLayersRecvStats));
    }

    @CalledByNative
    private void setUserId(long uid) {
        this.uid = uid;
    }
}
