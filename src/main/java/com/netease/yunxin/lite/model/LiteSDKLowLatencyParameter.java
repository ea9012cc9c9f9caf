/*
 * Holds a join's low-latency play settings as public fields that the app fills in, with getters
 * that native code calls by name to read them back.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/** Low-latency play options of a join. */
@Keep
public class LiteSDKLowLatencyParameter {
    public boolean enable;
    public int playTimeout;
    public LiteSDKVideoCanvas playCanvas;

    @CalledByNative
    public boolean isEnable() {
        return enable;
    }

    @CalledByNative
    public int getPlayTimeout() {
        return playTimeout;
    }

    @CalledByNative
    public LiteSDKVideoCanvas getPlayCanvas() {
        return playCanvas;
    }
}
