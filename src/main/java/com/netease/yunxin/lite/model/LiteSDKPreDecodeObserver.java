/*
 * Callback that native code invokes with each pre-decode frame description.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

public interface LiteSDKPreDecodeObserver {
    @CalledByNative
    void onFrame(LiteSDKPreDecodeFrameInfo frameInfo);
}
