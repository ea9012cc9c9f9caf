/*
 * Keeps one core instance per process: initialize creates it under a lock on first call, and
 * instance returns it, throwing if none exists yet. Creating it sets up utilities, then the log at
 * the extra_log/xkit path, then the reporter. Registered services go to the service manager and
 * are announced to the reporter as modules.
 */
package com.netease.yunxin.kit.corekit

import android.app.Activity
import android.content.Context
import com.netease.yunxin.kit.common.utils.XKitUtils
import com.netease.yunxin.kit.corekit.report.XKitReporter
import com.netease.yunxin.kit.corekit.route.XKitRouter
import com.netease.yunxin.kit.corekit.service.XKitServiceManager
import com.netease.yunxin.kit.corekit.startup.Initializer
import com.netease.yunxin.kit.corekit.startup.XKitCoreInitializer

class XKit private constructor(context: Context, private val options: XKitInitOptions) {

  private val tag = "XKitCore"

  var applicationContext: Context

  /**
   * Only the application context is used and stored, so a passed Activity is not kept alive.
   */
  init {
    XKitUtils.init(context.applicationContext)
    initXKitLog(context.applicationContext)
    initReporter(context.applicationContext)
    applicationContext = context.applicationContext
  }

  private fun initReporter(context: Context) {
    XKitReporter.init()
  }

  private fun initXKitLog(context: Context) {
    val xkitLogOption = XKitLogOptions.Builder().path(XKitLog.getXKitLogPath(context)).build()
    XKitLog.init(context, xkitLogOption)
  }

  companion object {

    private var appKey: String? = null

    @Volatile private var value: XKit? = null

    /**
     * The volatile read skips locking once set, and the check inside the lock stops two racing
     * callers from both constructing. Later calls ignore their arguments and return the first
     * instance.
     */
    fun initialize(context: Context, options: XKitInitOptions?): XKit =
      value
        ?: synchronized(this) {
          value
            ?: XKit(
                context,
                options ?: DefaultXKitInitOptions()
              )
              .also { value = it }
        }

    fun instance(): XKit =
      value
        ?: synchronized(this) {
          // Reads again under the lock so that an initialize which has just finished is seen
          // before throwing.
          value ?: throw IllegalStateException("XKitCore is not initialized. Try to call " + "initialize first.")
        }

    fun setDefaultKey(key: String) {
      this.appKey = key
      XKitReporter.setDefaultKey(key)
    }
  }

  fun callService(serviceName: String, method: String, args: Map<String, Any?>?) =
    XKitServiceManager.getInstance().callService(serviceName, method, args)

  fun <T> initializeKit(kit: Class<out Initializer<T>>): T {
    return XKitCoreInitializer.getInstance(applicationContext).initializeComponent(kit)
  }

  fun registerService(service: XKitService) {
    XKitServiceManager.getInstance().registerService(service.getServiceName(), service)
    XKitReporter.registerModule(service.getServiceName(), service.getVersionName(), service.getAppKey())
  }

  fun registerRouter(key: XKitRouter.RouterKey, clazz: Class<out Activity>) {
  }
}
