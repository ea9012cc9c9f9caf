/*
 * Keeps a registry of named services in one instance, created only through the companion object
 * because the constructor is private, and forwards calls by name. registerService stores a service
 * under its name, and callService finds it and passes the method name and argument map to its
 * onMethodCall, returning that result or null.
 */
package com.netease.yunxin.kit.corekit.service

import android.text.TextUtils
import com.netease.yunxin.kit.alog.ALog
import com.netease.yunxin.kit.common.utils.SingletonInitializer
import com.netease.yunxin.kit.corekit.XKitService

class XKitServiceManager private constructor() {
  private val tag = "XKitServiceManager"
  private val services: MutableMap<String, XKitService> = mutableMapOf()

  companion object : SingletonInitializer<XKitServiceManager>(::XKitServiceManager)

  fun callService(serviceName: String, method: String, map: Map<String, Any?>?): Any? {
    ALog.i(tag, "callService : $serviceName method : $method")
    val service = services[serviceName]
    return if (service != null) {
      service.onMethodCall(method, map)
    } else {
      ALog.i(tag, "can't find service : $serviceName")
      null
    }
  }

  fun registerService(serviceName: String, service: XKitService) {
    ALog.i(tag, "registerService : $serviceName  $service")
    // An empty name is logged but never stored, and registering a name again replaces the earlier
    // service.
    if (TextUtils.isEmpty(serviceName)) return
    services[serviceName] = service
  }
}
