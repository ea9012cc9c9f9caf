/*
 * Runnable that delivers a success message later, on whichever thread runs it.
 */
package com.netease.htprotect.necrash.nis.crash;

final class LogStringTaskV2 implements Runnable {
    final PostingReportCallbackV2 callback;
    final String message;

    LogStringTaskV2(PostingReportCallbackV2 postingReportCallbackV2, String str) {
        this.callback = postingReportCallbackV2;
        this.message = str;
    }

    @Override
    public final void run() {
        // The message reaches the callback of the direct-connect session that owns this wrapper.
        this.callback.session.callback.onSuccess(this.message);
    }
}
