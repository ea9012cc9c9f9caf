package com.netease.yunxin.kit.roomkit.impl.utils

/** A change of one observed property: the object it belongs to and its old and new values. */
internal interface PropertyChangeEvent {
  val source: Any

  val oldValue: Any?

  val newValue: Any?
}
