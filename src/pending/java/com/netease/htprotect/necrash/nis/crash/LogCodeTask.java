/*
 * Runnable that carries an integer code and a message captured at construction and, when run,
 * hands both to the reporter reached through the sink's owner.
 */
package com.netease.htprotect.necrash.nis.crash;

final class LogCodeTask implements Runnable {
    final ForwardCallback sink;
    final int code;
    final String message;

    LogCodeTask(ForwardCallback forwardCallback, int i, String str) {
        this.sink = forwardCallback;
        this.code = i;
        this.message = str;
    }

    @Override
    public final void run() {
        this.sink.owner.reporter.report(this.code, this.message);
    }
}
