// Stand-in for the kit common library's XKitUtils: holds the application context for the kits.
package com.netease.yunxin.kit.common.utils

import android.content.Context

object XKitUtils {
  @Volatile private var context: Context? = null

  @JvmStatic
  fun init(context: Context) {
    this.context = context.applicationContext ?: context
  }

  @JvmStatic
  fun getApplicationContext(): Context =
    context ?: throw IllegalStateException("XKitUtils is not initialized")
}
