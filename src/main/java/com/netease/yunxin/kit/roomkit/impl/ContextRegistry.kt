/*
 * Process-wide holder for an Android Context; reading it before it is assigned throws.
 */
package com.netease.yunxin.kit.roomkit.impl

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
internal object ContextRegistry {

  lateinit var context: Context

}
