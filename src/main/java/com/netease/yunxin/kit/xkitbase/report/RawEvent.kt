/*
 * Wraps caller data as an event with a network type captured at construction. A networkType key in
 * the data wins, since the data is merged last.
 */
package com.netease.yunxin.kit.xkitbase.report

class RawEvent(override val eventId: String, override val priority: EventPriority, private val data: Map<String, Any>): Event {
  private val networkType: String = NetworkTypeProvider.networkType

  override fun toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    map["networkType"] = networkType
    map.putAll(data)
    return map
  }
}
