/*
 * Wraps another Event with module and user context, taking its id and priority from the wrapped
 * event; toMap puts userId and network type first, then the wrapped payload, then the module
 * fields, and later puts replace earlier keys.
 */
package com.netease.yunxin.kit.corekit.report

/**
 * SDK event with user context information.
 */
internal class ModuleUserEvent(val moduleInfo: ModuleInfo, private val userId: String?, private val event: Event) : Event {

  val appKey: String?
    get() = moduleInfo.appKey

  override val eventId: String
    get() = this.event.eventId

  override val priority: EventPriority
    get() = this.event.priority

  /**
   * Read once at construction, so the value is the network type at creation, not at serialization.
   */
  private val networkType = NetworkTypeProvider.getNetworkType()

  override fun toMap(): Map<String, Any> {
    return buildMap<String, Any> {
      putIfNotEmpty("userId", userId)
      put("networkType", networkType)
      putAll(event.toMap())
      // Module fields go last, so component, version and the other module keys replace same-named
      // keys from the wrapped event.
      putAll(moduleInfo.toMap())
    }
  }
}
