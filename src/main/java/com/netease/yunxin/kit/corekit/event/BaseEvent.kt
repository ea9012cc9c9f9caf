package com.netease.yunxin.kit.corekit.event

/** An event EventCenter delivers to the EventNotify registered for its type. */
interface BaseEvent {
  fun getType(): String
}
