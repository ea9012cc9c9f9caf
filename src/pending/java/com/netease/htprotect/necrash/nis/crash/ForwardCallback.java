/*
 * Relays a connect result from its owning ForwardConnectTask by posting it to Callbacks.handler,
 * so delivery happens on that handler's thread.
 */
package com.netease.htprotect.necrash.nis.crash;

final class ForwardCallback implements Callbacks.ReportCallback {
    final ForwardConnectTask owner;

    ForwardCallback(ForwardConnectTask owner) {
        this.owner = owner;
    }

    @Override
    public final void report(int code, String message) {
        // Code reports go through LogCodeTask, while message-only reports go straight to the
        // owner's callback.
        Callbacks.handler.post(new LogCodeTask(this, code, message));
    }

    @Override
    public final void report(String message) {
        Callbacks.handler.post(new ForwardMessageTask(this, message));
    }
}
