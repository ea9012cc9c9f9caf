/*
 * Base class for objects that broadcast property change events to a set of listeners, where a
 * listener added twice is held only once.
 */
package com.netease.yunxin.kit.roomkit.impl.utils

internal abstract class PropertyChangeRegistry<Event : PropertyChangeEvent> {

  private val propertyChangeListeners = HashSet<PropertyChangeListener<Event>>()

  fun addPropertyChangeListener(listener: PropertyChangeListener<Event>) {
    propertyChangeListeners.add(listener)
  }

  fun notifyPropertyChanged(evt: Event) {
    RoomLog.d(TAG, "notifyPropertyChanged,evt:$evt")
    // Iterating over a copy lets a listener add or remove listeners during its callback without
    // breaking this loop.
    propertyChangeListeners.toList().forEach {
      it.onPropertyChanged(evt)
    }
  }

  fun removePropertyChangeListener(listener: PropertyChangeListener<Event>) {
    propertyChangeListeners.remove(listener)
  }

  companion object {
    const val TAG = "PropertyChangeRegistry"
  }
}
