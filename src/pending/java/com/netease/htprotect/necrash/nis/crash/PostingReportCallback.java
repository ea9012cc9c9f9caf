/*
 * Report callback that does no work on the calling thread; each outcome is wrapped in a task and
 * posted to the shared handler.
 */
package com.netease.htprotect.necrash.nis.crash;

final class PostingReportCallback implements Callbacks.ReportCallback {
    final PlainConnectTask session;

    @Override
    public final void onError(int i, String str) {
        // The code and text travel together in the posted task.
        Callbacks.handler.post(new PostingErrorTask(this, i, str));
    }

    @Override
    public final void onSuccess(String str) {
        Callbacks.handler.post(new LogStringTask(this, str));
    }

    PostingReportCallback(PlainConnectTask plainConnectTask) {
        this.session = plainConnectTask;
    }
}
