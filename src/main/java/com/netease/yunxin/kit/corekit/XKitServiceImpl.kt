/*
 * Default XKitService that returns an empty list, empty strings or null throughout.
 */
package com.netease.yunxin.kit.corekit

import android.content.Context
import com.netease.yunxin.kit.corekit.startup.Initializer

/**
 * @suppress
 */
internal open class XKitServiceImpl : XKitService {
  override fun dependencies(): List<Class<out Initializer<*>>> {
    return emptyList()
  }

  override fun getServiceName(): String {
    return ""
  }

  override fun getAppKey(): String? {
    return null
  }

  override fun getVersionName(): String {
    return ""
  }

  override fun onMethodCall(method: String, arguments: Map<String, Any?>?): Any? {
    return null
  }

  /**
   * Returns the same instance rather than building a new one; the context is not used.
   */
  override fun create(context: Context): XKitServiceImpl {
    return this
  }

  open fun getFramework(): String {
    return ""
  }
}
