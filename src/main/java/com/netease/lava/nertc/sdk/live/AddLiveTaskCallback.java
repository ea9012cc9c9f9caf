/*
 * Callback for addLiveStreamTask that receives a task id and an error code.
 */
package com.netease.lava.nertc.sdk.live;

public interface AddLiveTaskCallback {
    void onAddLiveStreamTask(String taskId, int errCode);
}
