/*
 * Reports a page opening or closing, with the page name and an optional previous page, merged with
 * the shared common fields. turnClose reuses an open event by switching its type and stamping an
 * end time, so its map then also carries duration.
 */
package com.netease.yunxin.kit.xkitbase.report

class PageEvent(
  private var type: String,
  private val pageName: String,
  private val prePageName: String? = null
): EventCommonFields(), Event {

  companion object {
    fun open(
      pageName: String,
      prePageName: String? = null
    ): PageEvent {
      return PageEvent("open", pageName, prePageName)
    }

    fun close(
      pageName: String,
      prePageName: String? = null
    ): PageEvent {
      return PageEvent("close", pageName, prePageName)
    }
  }

  override val eventId: String
    get() = "XKit_Page_Event"

  override val priority: EventPriority
    get() = EventPriority.NORMAL

  override fun toMap(): Map<String, Any> {
    return mutableMapOf<String, Any>().also {
      it["type"] = type
      it["pageName"] = pageName
      it.putIfNotNull("prePageName", prePageName)
      it.putAll(commonFieldsMap())
    }
  }

  fun turnClose(): PageEvent {
    type = "close"
    setEndTime(System.currentTimeMillis())
    return this
  }
}
