/*
 * Callback for removeLiveStreamTask that receives a task id and an error code.
 */
package com.netease.lava.nertc.sdk.live;

public interface DeleteLiveTaskCallback {
    void onDeleteLiveStreamTask(String taskId, int errCode);
}
