/*
 * Wraps an application snapshot callback so that the result the engine reports is delivered on the
 * UI thread.
 */
package com.netease.lava.nertc.impl.wrapper;

import android.graphics.Bitmap;

import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.yunxin.lite.model.LiteSDKTakeSnapshotCallback;
import com.netease.yunxin.lite.util.ThreadUtils;

/** Delivers a snapshot result to the application on the main thread. */
public class NERtcSnapshotCallbackWrapper implements LiteSDKTakeSnapshotCallback {
    private final NERtcTakeSnapshotCallback callback;

    public NERtcSnapshotCallbackWrapper(NERtcTakeSnapshotCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTakeSnapshotResult(int errorCode, Bitmap bitmap) {
        // Posting lets application code touch views directly. errorCode and bitmap are captured as
        // given, and the callback may run after this method returns.
        ThreadUtils.runOnUiThread(() -> callback.onTakeSnapshotResult(errorCode, bitmap));
    }
}
