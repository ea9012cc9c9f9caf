/*
 * Runs one connect for the stored host, with results passed to a PostingReportCallbackV2 built
 * around this task.
 */
package com.netease.htprotect.necrash.nis.crash;

final class DirectConnectTask implements Runnable {
    final String host;
    final Callbacks.ReportCallback callback;

    DirectConnectTask(String host, Callbacks.ReportCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The flags are false and true, with no extra string, no network, and no other arguments.
        Callbacks.connect(host, false, true, null, null, null, new PostingReportCallbackV2(this));
    }
}
