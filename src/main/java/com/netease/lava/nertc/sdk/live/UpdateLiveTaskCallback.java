/*
 * Callback that receives the result of a live-stream task update as a task id and an error code.
 */
package com.netease.lava.nertc.sdk.live;

public interface UpdateLiveTaskCallback {
    void onUpdateLiveStreamTask(String taskId, int errCode);
}
