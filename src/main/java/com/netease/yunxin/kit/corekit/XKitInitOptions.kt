package com.netease.yunxin.kit.corekit

import android.content.Context

/** Options for XKit start, named in the application meta-data with "com.netease.yunxin.xkit.options". */
interface XKitInitOptions {

  fun logOption(context: Context): XKitLogOptions = XKitLogOptions.Builder().build()

  fun logger(context: Context): XKitLogger? = null
}
