// Stand-in for the kit common library's ListenerRegistry: a set of listeners notified in the order added.
package com.netease.yunxin.kit.common.utils

import java.util.concurrent.CopyOnWriteArraySet

class ListenerRegistry<T> {
  private val listeners = CopyOnWriteArraySet<T>()

  fun addListener(listener: T) {
    listeners.add(listener)
  }

  fun removeListener(listener: T) {
    listeners.remove(listener)
  }

  fun clear() {
    listeners.clear()
  }

  fun isEmpty(): Boolean = listeners.isEmpty()

  /** Calls the action on each listener; a listener that throws does not stop the others. */
  fun notifyListeners(action: T.(T) -> Unit) {
    for (listener in listeners) {
      runCatching { listener.action(listener) }
    }
  }

  fun notifyListeners(notifier: (T) -> Unit, @Suppress("UNUSED_PARAMETER") unused: Unit = Unit) {
    for (listener in listeners) {
      runCatching { notifier(listener) }
    }
  }
}
