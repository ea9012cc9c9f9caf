// Stand-in for the kit common library's NetworkUtils: network state from ConnectivityManager.
package com.netease.yunxin.kit.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.util.concurrent.ConcurrentHashMap

object NetworkUtils {

  @JvmStatic
  fun isConnected(): Boolean {
    val manager = XKitUtils.getApplicationContext()
      .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    @Suppress("DEPRECATION")
    return manager.activeNetworkInfo?.isConnected == true
  }

  enum class NetworkType { NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_UNKNOWN, NETWORK_NO }

  interface NetworkStateListener {
    fun onConnected(networkType: NetworkType?)

    fun onDisconnected()
  }

  private val callbacks = ConcurrentHashMap<NetworkStateListener, ConnectivityManager.NetworkCallback>()

  /** Calls the listener on every change of the default network. */
  @JvmStatic
  fun registerNetworkStatusChangedListener(listener: NetworkStateListener) {
    val manager = XKitUtils.getApplicationContext()
      .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val callback = object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) = listener.onConnected(NetworkType.NETWORK_UNKNOWN)

      override fun onLost(network: Network) = listener.onDisconnected()
    }
    if (callbacks.putIfAbsent(listener, callback) == null) {
      manager.registerDefaultNetworkCallback(callback)
    }
  }

  @JvmStatic
  fun unregisterNetworkStatusChangedListener(listener: NetworkStateListener) {
    val callback = callbacks.remove(listener) ?: return
    val manager = XKitUtils.getApplicationContext()
      .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    manager.unregisterNetworkCallback(callback)
  }
}
