package com.netease.htprotect.necrash.nis.crash;

/**
 * Result adapter that NetworkRequestTask passes to connect. Each report is posted to
 * Callbacks.handler instead of being called directly, so the task's callback runs on the handler's
 * thread.
 */
final class RequestReportCallback implements Callbacks.ReportCallback {
    final NetworkRequestTask task;

    RequestReportCallback(NetworkRequestTask task) {
        this.task = task;
    }

    @Override
    public final void report(int code, String message) {
        Callbacks.handler.post(new ReportCodeTask(this, code, message));
    }

    @Override
    public final void report(String message) {
        Callbacks.handler.post(new ReportMessageTask(this, message));
    }
}
