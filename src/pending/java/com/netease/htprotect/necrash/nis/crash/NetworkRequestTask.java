/*
 * Runs one connect for the host with both flags true and the extra string. Results pass through
 * RequestReportCallback, which posts them back to this task's callback on Callbacks.handler.
 */
package com.netease.htprotect.necrash.nis.crash;

final class NetworkRequestTask implements Runnable {
    final String host;
    final String extra;
    final Callbacks.ReportCallback callback;

    NetworkRequestTask(String host, String extra, Callbacks.ReportCallback callback) {
        this.host = host;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Callbacks.connect(host, true, true, extra, null, null, new RequestReportCallback(this));
    }
}
