/*
 * Callbacks that native code invokes on an encoder observer when the codec changes, when the
 * target bitrate and frame rate change, or when a key frame is requested.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

public interface LiteSDKVideoEncoderQosObserver {
    @CalledByNative
    void onVideoCodecUpdated(int codecType, int codecMode);

    @CalledByNative
    void onBitrateUpdated(int targetBitrateBps, int targetFps);

    @CalledByNative
    void onRequestSendKeyFrame(int codecType);
}
