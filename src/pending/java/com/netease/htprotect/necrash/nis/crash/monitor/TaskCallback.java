/*
 * Relays report results from an upload to the callback held by its EncodedUploadTask.
 */
package com.netease.htprotect.necrash.nis.crash.monitor;

import com.netease.htprotect.necrash.nis.crash.Callbacks;

//上传回调
final class TaskCallback implements Callbacks.ReportCallback {
    final EncodedUploadTask task;

    TaskCallback(EncodedUploadTask task){
        this.task = task;
    }

    @Override
    public final void onError(int code, String msg) {
        // task.callback is read at each call, so whichever callback the task holds then gets the
        // code and message unchanged.
        task.callback.onError(code, msg);
    }

    @Override
    public final void onSuccess(String url) {
        task.callback.onSuccess(url);
    }
}
