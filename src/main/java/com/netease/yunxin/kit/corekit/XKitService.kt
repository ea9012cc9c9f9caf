package com.netease.yunxin.kit.corekit

import com.netease.yunxin.kit.corekit.startup.Initializer

/** A kit's service: XKit routes calls to it by name and reports it as a module. */
interface XKitService : Initializer<XKitService> {

  fun getServiceName(): String

  fun getAppKey(): String?

  fun getVersionName(): String

  fun onMethodCall(method: String, arguments: Map<String, Any?>?): Any?
}
