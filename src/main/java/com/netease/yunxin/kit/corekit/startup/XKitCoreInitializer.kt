/*
 * Runs startup in two phases driven by manifest meta-data. First the core XKit is initialized,
 * using an options class named in application meta-data if one is found. Then Initializer classes
 * listed in InitializationProvider's meta-data are instantiated and created. Each initializer's
 * dependencies() are created first, depth first, and results are cached in initialized so each
 * class is created once. A set of classes in progress detects cycles, created XKitService
 * components are registered with XKit, and initializeComponent creates or fetches a component on
 * demand.
 */
package com.netease.yunxin.kit.corekit.startup

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.netease.yunxin.kit.alog.ALog
import com.netease.yunxin.kit.common.utils.SingletonInitializer1
import com.netease.yunxin.kit.corekit.XKit
import com.netease.yunxin.kit.corekit.XKitInitOptions
import com.netease.yunxin.kit.corekit.XKitService

class XKitCoreInitializer private constructor(applicationContext: Context) {
  private val tag = "XKitCoreInitializer"
  private var applicationContext: Context
  /**
   * Initializer classes found in provider meta-data; isEagerlyInitialized answers from this set.
   */
  private val discovered: HashSet<Class<out Initializer<*>>>

  /**
   * Holds create() results by initializer class, including null results, so containsKey and not
   * the value decides whether a class is done.
   */
  private val initialized: HashMap<Class<*>, Any?>

  init {
    this.applicationContext = applicationContext.applicationContext
    discovered = HashSet()
    initialized = HashMap()
  }

  companion object : SingletonInitializer1<XKitCoreInitializer, Context>(::XKitCoreInitializer)

  fun discoverAndInitialize() {
    ALog.i(tag, "XKits discover and initialize started")
    try {
      val discovered = discoverAndInitializeCoreKit()
      if (!discovered) {
        return
      }
      // Provider meta-data comes from this package's manifest entry for InitializationProvider; if
      // the entry is missing, NameNotFoundException propagates to the caller.
      val name =
        ComponentName(applicationContext.packageName, InitializationProvider::class.java.name)
      val providerInfo =
        applicationContext.packageManager
          .getProviderInfo(name, PackageManager.GET_META_DATA)
      discoverAndInitialize(providerInfo.metaData)
    } catch (ex: PackageManager.NameNotFoundException) {
      throw ex
    } finally {
      ALog.i(tag, "XKits discover and initialize done")
    }
  }

  private fun discoverAndInitializeCoreKit(): Boolean {
    try {
      val startMsg = String.format("Initializing core kit")
      ALog.i(tag, startMsg)
      val applicationinfo =
        applicationContext.packageManager
          .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
      val metadata = applicationinfo.metaData
      if (metadata != null) {
        // The application meta-data key marked as options names the XKitInitOptions class to use
        for (key in metadata.keySet()) {
          // A key qualifies only when its value is the options marker string; keys with non-string
          // values are passed over.
          if (applicationinfo.metaData[key] is String &&
              "com.netease.yunxin.xkit.options" == applicationinfo.metaData.getString(key, null)) {
            // If the key names no loadable class, Class.forName throws and core initialization
            // stops.
            val kitInitOptions = Class.forName(key)
            // A marked class that is not an XKitInitOptions is skipped and the search goes on.
            if (XKitInitOptions::class.java.isAssignableFrom(kitInitOptions)) {
              val options = kitInitOptions.getDeclaredConstructor().newInstance() as XKitInitOptions
              XKit.initialize(applicationContext, options)
              return true
            }
          }
        }
      } else {
        ALog.w(tag, "Got null app info metadata")
      }
      // Reached when no usable options class is marked, so XKit starts with null options.
      XKit.initialize(applicationContext, null)
    } finally {
      val doneMsg = String.format("Initialized core kit")
      ALog.i(tag, doneMsg)
    }
    return true
  }

  private fun discoverAndInitialize(metadata: Bundle?) {
    if (metadata == null) {
      return
    }

    // One in-progress set is shared across this whole pass, so a cycle among the eager
    // initializers is caught.
    val calling = HashSet<Class<*>?>()
    for (key in metadata.keySet()) {
      // Only keys whose value is the startup marker are read as initializer class names; other
      // keys are ignored.
      if ("xkit.startup" == metadata.getString(key, null)) {
        val clazz = Class.forName(key)
        if (Initializer::class.java.isAssignableFrom(clazz)) {
          @Suppress("UNCHECKED_CAST")
          discovered.add(clazz as Class<out Initializer<*>>)
          val message = String.format("Discovered %s", key)
          ALog.i(tag, message)
        }
      }
    }
    // HashSet iteration has no defined order, so required ordering comes only from each
    // initializer's dependencies().
    for (initializing in discovered) {
      val component = doInitialize<Any>(initializing, calling)
      if (component is XKitService) {
        XKit.instance().registerService(component)
      }
    }
  }

  fun <T> initializeComponent(component: Class<out Initializer<T>>): T {
    // A fresh in-progress set per call; components already created come from the cache.
    return doInitialize(component, HashSet())
  }

  private fun <T> doInitialize(
    component: Class<out Initializer<*>>,
    initializing: HashSet<Class<*>?>
  ): T {
    var result: Any?
    synchronized(this) {
      // Example: A depends on B and B depends on A. Initializing A adds A, the recursion into B
      // adds B, and B's dependency on A finds A still in progress and throws.
      if (initializing.contains(component)) {
        val message =
          String.format("Cannot initialize %s. Cycle detected.", component.name)
        throw IllegalStateException(message)
      }
      result = if (!initialized.containsKey(component)) {
        initializing.add(component)
        try {
          val initializer: Initializer<*>? = component.getDeclaredConstructor().newInstance()
          if (initializer != null) {
            val obtainListOfDependencies = initializer.dependencies()
            if (!obtainListOfDependencies.isNullOrEmpty()) {
              for (clazz in obtainListOfDependencies) {
                // Dependencies that are already created are skipped; their values are not needed
                // here because each component looks them up itself.
                if (!initialized.containsKey(clazz)) {
                  doInitialize<Any?>(clazz, initializing)
                }
              }
            }
          }
          val message = String.format("Initializing %s", component.name)
          ALog.i(tag, message)
          val value = initializer?.create(applicationContext)
          val doneMsg = String.format("Initialized %s", component.name)
          ALog.i(tag, doneMsg)
          // Removed only after create returns, so the class is cached as done before any later
          // lookup.
          initializing.remove(component)
          initialized[component] = value
          value
        } catch (throwable: Throwable) {
          throw throwable
        }
      } else {
        initialized[component]
      }
    }
    @Suppress("UNCHECKED_CAST")
    return result as T
  }

  /**
   * True only for classes found through provider meta-data, not for those created only through
   * initializeComponent.
   */
  fun isEagerlyInitialized(component: Class<out Initializer<*>>?): Boolean {
    return discovered.contains(component)
  }
}
