/*
 * Supplies fallback init options whose log options use every Builder default.
 */
package com.netease.yunxin.kit.corekit

import android.content.Context

internal class DefaultXKitInitOptions : XKitInitOptions {

  override fun logOption(context: Context): XKitLogOptions {
    return XKitLogOptions.Builder().build()
  }
}
