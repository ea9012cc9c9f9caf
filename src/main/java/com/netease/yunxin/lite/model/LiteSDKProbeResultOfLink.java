/*
 * Holds the packet loss, jitter and available bandwidth measured for one link direction, set from
 * native code after the private constructor runs.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKProbeResultOfLink {
    /**
     * All three values default to 0, so a value that native code never sets is indistinguishable
     * from a measured 0.
     */
    public long packetLossRate = 0;
    public long jitter = 0;
    public long availableBandwidth = 0;

    @CalledByNative
    private LiteSDKProbeResultOfLink() {

    }

    @CalledByNative
    public void setAvailableBandwidth(long availableBandwidth) {
        this.availableBandwidth = availableBandwidth;
    }

    @CalledByNative
    public void setJitter(long jitter) {
        this.jitter = jitter;
    }

    @CalledByNative
    public void setPacketLossRate(long packetLossRate) {
        this.packetLossRate = packetLossRate;
    }
}
