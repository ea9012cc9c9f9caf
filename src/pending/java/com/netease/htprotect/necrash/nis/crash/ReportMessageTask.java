package com.netease.htprotect.necrash.nis.crash;

/**
 * Posted by RequestReportCallback for message-only reports. When run, it hands the message to the
 * originating NetworkRequestTask's callback.
 */
final class ReportMessageTask implements Runnable {
    final RequestReportCallback owner;
    final String message;

    ReportMessageTask(RequestReportCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        this.owner.task.callback.report(this.message);
    }
}
