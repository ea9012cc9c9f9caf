package com.netease.htprotect.necrash.nis.crash;

/**
 * Posted by RequestReportCallback for code reports. When run, it hands the code and message to the
 * callback of the originating NetworkRequestTask.
 */
final class ReportCodeTask implements Runnable {
    final RequestReportCallback owner;
    final int code;
    final String message;

    ReportCodeTask(RequestReportCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.owner.task.callback.report(this.code, this.message);
    }
}
