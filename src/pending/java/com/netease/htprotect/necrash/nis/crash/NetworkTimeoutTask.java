package com.netease.htprotect.necrash.nis.crash;

import android.net.ConnectivityManager;

import java.util.TimerTask;

/**
 * Timer task that, if it fires, unregisters the given network callback and reports code 10002 with
 * a fixed message to the listener.
 */
final class NetworkTimeoutTask extends TimerTask {
    final ConnectivityManager manager;
    final ConnectivityManager.NetworkCallback callback;
    final Callbacks.ReportCallback listener;

    NetworkTimeoutTask(ConnectivityManager manager, ConnectivityManager.NetworkCallback callback, Callbacks.ReportCallback listener) {
        this.manager = manager;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Unregistering first means no onAvailable can start a connect after the timeout has been
        // reported. The listener is called on the Timer's thread, not through Callbacks.handler.
        manager.unregisterNetworkCallback(callback);
        listener.report(10002,
                "\u5f53\u524d\u72b6\u6001\u4e3awifi\u548c\u6570\u636e\u6d41\u91cf\u540c\u65f6\u5f00\u542f\uff0c\u5207\u6362\u5230\u6570\u636e\u6d41\u91cf\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
    }
}
