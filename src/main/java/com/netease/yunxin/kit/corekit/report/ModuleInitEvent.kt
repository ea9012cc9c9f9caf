/*
 * Builds the "init" report payload for a component: module fields are copied first, then appKey,
 * reportType, platform and a timestamp are written over them, so those keys win on a clash.
 */
package com.netease.yunxin.kit.corekit.report

/**
 * SDK initialization event.
 */
internal class ModuleInitEvent(private val defaultAppKey: String, private val moduleInfo: ModuleInfo) : Event {

  override val eventId: String
    get() = "init"

  override val priority: EventPriority
    get() = EventPriority.NORMAL

  override fun toMap(): Map<String, Any> {
    return buildMap<String, Any> {
      // Must run before the appKey put below, which replaces any appKey taken from the module map.
      putAll(moduleInfo.toMap())
      // If SDK appKey is empty, use default appKey.
      put("appKey", if (moduleInfo.appKey.isNullOrEmpty()) defaultAppKey else moduleInfo.appKey)
      put("reportType", "init")
      put("platform", "Android")
      // The time is read on each toMap call, not when the event is created.
      put("timeStamp", System.currentTimeMillis())
    }
  }
}
