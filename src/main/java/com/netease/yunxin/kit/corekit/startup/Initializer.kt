package com.netease.yunxin.kit.corekit.startup

import android.content.Context

/** A component XKitCoreInitializer creates once, after the components it depends on. */
interface Initializer<T> {

  fun create(context: Context): T

  fun dependencies(): List<Class<out Initializer<*>>>?
}
