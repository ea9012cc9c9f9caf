/*
 * Relays each upload outcome, unchanged, to the report callback stored on the UploadTask it was
 * made for, on whatever thread the upload calls it.
 */
package com.netease.htprotect.necrash.nis.crash.monitor;

import com.netease.htprotect.necrash.nis.crash.Callbacks;

final class ForwardingReportCallback implements Callbacks.ReportCallback {
    final UploadTask task;

    @Override
    public final void onError(int i, String str) {
        this.task.callback.onError(i, str);
    }

    @Override
    public final void onSuccess(String str) {
        this.task.callback.onSuccess(str);
    }

    ForwardingReportCallback(UploadTask uploadTask) {
        this.task = uploadTask;
    }
}
