package com.netease.yunxin.kit.corekit.report

/** An event XKitReporter sends, grouped by eventId. */
interface Event {
  val eventId: String

  val priority: EventPriority

  fun toMap(): Map<String, Any>
}
