package com.netease.yunxin.lite.model;

import android.graphics.Bitmap;

import com.netease.lava.webrtc.CalledByNative;

/**
 * take snapshot result callback
 */
public interface LiteSDKTakeSnapshotCallback {

    /**
     * call back when receive result of take snapshot
     * @param errorCode result code
     * @param bitmap bitmap if success of take snapshot
     */
    @CalledByNative
    void onTakeSnapshotResult(int errorCode, Bitmap bitmap);
}
