/*
 * When run, delivers a code and message to the callback held by its owner's session.
 */
package com.netease.htprotect.necrash.nis.crash;

final class ForwardCodeTask implements Runnable {
    final PostingReportCallbackV2 owner;
    final int code;
    final String message;

    ForwardCodeTask(PostingReportCallbackV2 owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        // The lookup through owner.session happens at run time, so it uses whatever session the
        // owner holds then.
        this.owner.session.callback.report(this.code, this.message);
    }
}
