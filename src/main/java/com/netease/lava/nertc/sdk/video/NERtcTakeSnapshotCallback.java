package com.netease.lava.nertc.sdk.video;

import android.graphics.Bitmap;

/** Result of a snapshot request. */
public interface NERtcTakeSnapshotCallback {
    void onTakeSnapshotResult(int errorCode, Bitmap image);
}
