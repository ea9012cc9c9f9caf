/*
 * When run, delivers a message-only report to the callback of the ForwardConnectTask behind its
 * ForwardCallback.
 */
package com.netease.htprotect.necrash.nis.crash;

final class ForwardMessageTask implements Runnable {
    final ForwardCallback owner;
    final String message;

    ForwardMessageTask(ForwardCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        this.owner.owner.callback.report(this.message);
    }
}
