/*
 * Adapts one lower-layer live stream task result into the add, delete or update task callback the
 * wrapper was built with, logging the result first and then delivering it on the UI thread.
 */
package com.netease.lava.nertc.impl.live;

import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskCallback;
import com.netease.yunxin.lite.util.ThreadUtils;

public class NERtcLiveStreamCallbackWrapper implements LiteSDKLiveStreamTaskCallback {
  private final Object mCallback;
  private static final String TAG = "NERtcLiveStreamHelper";

  public NERtcLiveStreamCallbackWrapper(Object callback) {
    mCallback = callback;
  }

  @Override
  public void onLiveStreamTaskCallback(String taskId, String url, int errCode) {
    Logging.i(TAG, "onLiveStreamTaskCallback taskId: " + taskId + " ,url: " + url + " ,errorCode: " + errCode);
    ThreadUtils.runOnUiThread(() -> {
      // The stored callback's runtime type picks which method runs, with add checked first; a null
      // or unrelated object receives nothing, and the url is only logged, never forwarded.
      if (mCallback instanceof AddLiveTaskCallback) {
        ((AddLiveTaskCallback) mCallback).onAddLiveStreamTask(taskId, errCode);
      } else if (mCallback instanceof DeleteLiveTaskCallback) {
        ((DeleteLiveTaskCallback) mCallback).onDeleteLiveStreamTask(taskId, errCode);
      } else if (mCallback instanceof UpdateLiveTaskCallback) {
        ((UpdateLiveTaskCallback) mCallback).onUpdateLiveStreamTask(taskId, errCode);
      }
    });
  }
}
