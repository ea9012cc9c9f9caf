/*
 * Reads the active network from ConnectivityManager each time networkType is read, so the value is
 * current rather than cached; the context is set from outside this object and stays null until
 * that happens.
 */
package com.netease.yunxin.kit.xkitbase.report

import android.content.Context
import android.net.ConnectivityManager

/** The current network type for events: WIFI, MOBILE, ETHERNET, NONE or UNKNOWN (before XKitReportService.init). */
object NetworkTypeProvider {

  @Volatile internal var context: Context? = null

  val networkType: String
    @Suppress("DEPRECATION")
    get() {
      val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return "UNKNOWN"
      val info = manager.activeNetworkInfo
      return when {
        // A missing active network, or one that is not connected, gives NONE before its type is
        // checked.
        info == null || !info.isConnected -> "NONE"
        info.type == ConnectivityManager.TYPE_WIFI -> "WIFI"
        info.type == ConnectivityManager.TYPE_MOBILE -> "MOBILE"
        info.type == ConnectivityManager.TYPE_ETHERNET -> "ETHERNET"
        else -> "UNKNOWN"
      }
    }
}
