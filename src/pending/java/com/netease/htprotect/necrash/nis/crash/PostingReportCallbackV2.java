/*
 * Report callback that moves both outcomes onto the shared handler: errors go out as
 * ForwardCodeTask and successes as LogStringTaskV2, each tied to this wrapper.
 */
package com.netease.htprotect.necrash.nis.crash;

final class PostingReportCallbackV2 implements Callbacks.ReportCallback {
    final DirectConnectTask session;

    @Override
    public final void onError(int i, String str) {
        Callbacks.handler.post(new ForwardCodeTask(this, i, str));
    }

    @Override
    public final void onSuccess(String str) {
        Callbacks.handler.post(new LogStringTaskV2(this, str));
    }

    PostingReportCallbackV2(DirectConnectTask directConnectTask) {
        this.session = directConnectTask;
    }
}
