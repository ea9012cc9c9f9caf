/*
 * Holds probe settings: Java code fills the public fields and native code reads them back through
 * the getters.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKProbeConfig {
    /**
     * By default neither direction is enabled and both expected bitrates are 0. Each getter
     * returns its field unchanged.
     */
    public boolean upLink = false;
    public boolean downLink = false;
    public long expectedUpLinkBitrate = 0;
    public long expectedDownLinkBitrate = 0;

    @CalledByNative
    public long getExpectedDownLinkBitrate() {
        return expectedDownLinkBitrate;
    }

    @CalledByNative
    public long getExpectedUpLinkBitrate() {
        return expectedUpLinkBitrate;
    }

    @CalledByNative
    public boolean isDownLink() {
        return downLink;
    }

    @CalledByNative
    public boolean isUpLink() {
        return upLink;
    }
}
