package com.netease.htprotect.necrash.nis.crash;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Timer;

/**
 * Listens for a network to become available. On the first such event it logs, cancels the shared
 * Timer, connects once over that network and unregisters itself. The one-element switched array is
 * a flag that every holder of the same array reads and writes.
 */
final class NetworkSwitchCallback extends ConnectivityManager.NetworkCallback {
    final Timer timer;
    final boolean[] switched;
    final String host;
    final Callbacks.ReportCallback callback;
    final ConnectivityManager manager;

    NetworkSwitchCallback(Timer timer, boolean[] switched, String host, Callbacks.ReportCallback callback, ConnectivityManager connMgr) {
        this.timer = timer;
        this.switched = switched;
        this.host = host;
        this.callback = callback;
        this.manager = connMgr;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        CrashLog.log("\u5207\u6362\u7f51\u7edc\u6210\u529f");
        // Cancelling discards any task still scheduled on the timer, so nothing queued on it fires
        // after the switch. Purge then empties the cancelled queue.
        timer.cancel();
        timer.purge();
        // The shared flag makes sure the request is only started once
        if (!switched[0]) {
            Callbacks.connect(host, false, false, null, null, network, callback);
            switched[0] = true;
        }
        // Unregistering stops later onAvailable calls. The flag covers any call that arrives
        // before this point.
        manager.unregisterNetworkCallback(this);
    }
}
