/*
 * Records a page visit as a low-priority event; toMap stores key as eventName, adds page, prePage,
 * user, accid and extra through putIfNotNull, and always adds the time.
 */
package com.netease.yunxin.kit.corekit.report

/**
 * Page visit information.
 */
data class PVInfo @JvmOverloads constructor(
  val key: String,
  val page: String?,
  val prePage: String?,
  val user: String?,
  val accid: String?,
  val extra: String? = null,
  val time: Long = System.currentTimeMillis()
) : Event {

  override val eventId: String
    get() = "XKit_PV_Event"

  override val priority: EventPriority
    get() = EventPriority.LOW

  override fun toMap(): Map<String, Any> {
    return buildMap<String, Any> {
      putIfNotNull("eventName", key)
      putIfNotNull("page", page)
      putIfNotNull("prePage", prePage)
      putIfNotNull("user", user)
      putIfNotNull("accid", accid)
      putIfNotNull("extra", extra)
      // The time defaults to the moment the object is built, so the report carries the visit time
      // rather than the time it was serialized.
      put("timeStamp", time)
    }
  }
}
