/*
 * Receives events of the type named by getEventType.
 */
package com.netease.yunxin.kit.corekit.event

interface EventNotify<T : BaseEvent> {
  fun getEventType(): String

  fun onNotify(event: T)
}
