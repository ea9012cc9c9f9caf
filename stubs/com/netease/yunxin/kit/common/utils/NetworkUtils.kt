// Stand-in for the kit common library's NetworkUtils: network state from ConnectivityManager.
package com.netease.yunxin.kit.common.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

  @JvmStatic
  fun isConnected(): Boolean {
    val manager = XKitUtils.getApplicationContext()
      .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    @Suppress("DEPRECATION")
    return manager.activeNetworkInfo?.isConnected == true
  }
}
