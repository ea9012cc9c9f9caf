/*
 * Native code calls this to report a push task's id, URL and integer state code.
 */
package com.netease.yunxin.lite.model.live;

import com.netease.lava.webrtc.CalledByNative;

/**
 * 直播回调
 */
public interface LiteSDKLiveStreamTaskCallback {
    @CalledByNative
    void onLiveStreamTaskCallback(String taskId, String url, int code);
}
