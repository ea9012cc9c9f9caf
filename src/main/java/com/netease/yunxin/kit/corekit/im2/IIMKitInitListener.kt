package com.netease.yunxin.kit.corekit.im2

import android.content.Context

/** Told when IMKitClient has initialised the IM SDK in the main process. */
interface IIMKitInitListener {
  fun onInit(context: Context)
}
