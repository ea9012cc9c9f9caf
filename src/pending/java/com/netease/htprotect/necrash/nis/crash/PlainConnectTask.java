/*
 * Runs one connect for the host with both flags false, passing results to a PlainConnectCallback
 * built around this task.
 */
package com.netease.htprotect.necrash.nis.crash;

final class PlainConnectTask implements Runnable {
    final String host;
    final Callbacks.ReportCallback callback;

    PlainConnectTask(String host, Callbacks.ReportCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Callbacks.connect(host, false, false, null, null, null, new PlainConnectCallback(this));
    }
}
