/*
 * Holds a probe outcome assembled by native code, which sets the result type, the round-trip time
 * and one LiteSDKProbeResultOfLink for each direction.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKProbeResult {
    /**
     * Defaults to 3, which is kLiteSDKProbeResultUnavailable in LiteSDKProbeResultType, so a
     * result whose type is never set reads as unavailable.
     */
    public int type = 3;
    /**
     * Both link results stay null unless native code sets them, so check for null before reading
     * their fields.
     */
    public LiteSDKProbeResultOfLink downLinkResult;
    public LiteSDKProbeResultOfLink upLinkResult;
    public long rtt = 0;

    @CalledByNative
    private LiteSDKProbeResult() {

    }

    @CalledByNative
    public void setDownLinkResult(LiteSDKProbeResultOfLink downLinkResult) {
        this.downLinkResult = downLinkResult;
    }

    @CalledByNative
    public void setRtt(long rtt) {
        this.rtt = rtt;
    }

    @CalledByNative
    public void setType(int type) {
        this.type = type;
    }

    @CalledByNative
    public void setUpLinkResult(LiteSDKProbeResultOfLink upLinkResult) {
        this.upLinkResult = upLinkResult;
    }
}
