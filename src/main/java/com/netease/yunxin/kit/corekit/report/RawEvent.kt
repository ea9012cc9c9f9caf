package com.netease.yunxin.kit.corekit.report

/**
 * Event class that holds original data.
 */
internal class RawEvent(override val eventId: String, override val priority: EventPriority, val data: Map<String, Any>) : Event {
  override fun toMap(): Map<String, Any> {
    // Returns the caller's map itself, so later changes to it show through.
    return data
  }
}
