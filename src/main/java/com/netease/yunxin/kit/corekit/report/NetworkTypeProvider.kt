/*
 * Reads the active network from the system connectivity service and maps it to one of five strings
 * for reported events.
 */
package com.netease.yunxin.kit.corekit.report

import android.content.Context
import android.net.ConnectivityManager
import com.netease.yunxin.kit.common.utils.XKitUtils

/** The current network type for reported events: WIFI, MOBILE, ETHERNET, NONE or UNKNOWN. */
internal object NetworkTypeProvider {

  @Suppress("DEPRECATION")
  fun getNetworkType(): String {
    // Any exception while reading the connectivity service yields UNKNOWN instead of propagating.
    val info = runCatching {
      (XKitUtils.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .activeNetworkInfo
    }.getOrElse { return "UNKNOWN" }
    return when {
      // A missing or disconnected network counts as NONE; unlisted transport types fall through to
      // UNKNOWN.
      info == null || !info.isConnected -> "NONE"
      info.type == ConnectivityManager.TYPE_WIFI -> "WIFI"
      info.type == ConnectivityManager.TYPE_MOBILE -> "MOBILE"
      info.type == ConnectivityManager.TYPE_ETHERNET -> "ETHERNET"
      else -> "UNKNOWN"
    }
  }
}
