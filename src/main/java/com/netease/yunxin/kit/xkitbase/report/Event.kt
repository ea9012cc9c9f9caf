package com.netease.yunxin.kit.xkitbase.report

/** An event XKitReportService reports under its eventId and priority. */
interface Event {
  val eventId: String

  val priority: EventPriority

  fun toMap(): Map<String, Any>
}
