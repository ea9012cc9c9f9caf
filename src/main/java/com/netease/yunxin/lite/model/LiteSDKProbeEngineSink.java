/*
 * Callback that native code invokes with a network quality code during probing and with a
 * LiteSDKProbeResult.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public interface LiteSDKProbeEngineSink {
    @CalledByNative
    void onProbeNetworkQuality(int quality);

    @CalledByNative
    void onProbeResult(LiteSDKProbeResult probeResult);
}
