/*
 * Suspends until the network reports a connection, returning at once if already connected, and
 * drops its listener on resume or cancellation.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.netease.yunxin.kit.common.utils.NetworkUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

@SuppressLint("MissingPermission")
suspend fun waitUntilNetworkAvailable() {
    // No listener is registered when already connected.
    if (NetworkUtils.isConnected()) return
    suspendCancellableCoroutine { cont ->
        val listener = object : NetworkUtils.NetworkStateListener {
            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                // The isActive check keeps a repeated or late callback from resuming the
                // continuation twice.
                if (NetworkUtils.isConnected() && cont.isActive) {
                    // Unregistering runs later on the main looper, not inside the callback itself.
                    Handler(Looper.getMainLooper()).post {
                        NetworkUtils.unregisterNetworkStatusChangedListener(this)
                    }
                    cont.resume(Unit)
                }
            }

            override fun onDisconnected() {}
        }
        NetworkUtils.registerNetworkStatusChangedListener(listener)
        cont.invokeOnCancellation {
            NetworkUtils.unregisterNetworkStatusChangedListener(listener)
        }
    }
}
