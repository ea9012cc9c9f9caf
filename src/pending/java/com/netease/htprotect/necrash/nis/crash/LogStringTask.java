/*
 * Runnable that delivers a success message later, on whichever thread runs it.
 */
package com.netease.htprotect.necrash.nis.crash;

final class LogStringTask implements Runnable {
    final PostingReportCallback callback;
    final String message;

    LogStringTask(PostingReportCallback postingReportCallback, String str) {
        this.callback = postingReportCallback;
        this.message = str;
    }

    @Override
    public final void run() {
        // The message reaches the session's callback exactly as it was passed in.
        this.callback.session.callback.onSuccess(this.message);
    }
}
