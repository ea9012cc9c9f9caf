package com.netease.yunxin.kit.roomkit.impl.utils

/** The listener of [PropertyChangeEvent]. */
internal interface PropertyChangeListener<Event : PropertyChangeEvent> {

  /**
   * The default does nothing, so implementers can ignore events they do not need.
   */
  fun onPropertyChanged(evt: Event) {
  }
}
