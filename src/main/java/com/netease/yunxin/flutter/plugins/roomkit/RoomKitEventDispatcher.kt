/*
 * Keeps a process-wide set of event listeners, so adding the same listener twice has no effect.
 */
package com.netease.yunxin.flutter.plugins.roomkit

object RoomKitEventDispatcher {

    private val listeners: HashSet<RoomKitEventListener> by lazy { hashSetOf() }

    fun addListener(listener: RoomKitEventListener) {
        listeners.add(listener)
    }

    fun forEachListener(action: (RoomKitEventListener) -> Unit) {
        // The action runs over a copy of the set, so it may add or remove listeners without
        // breaking the loop.
        listeners.toList().forEach { listener ->
            action(listener)
        }
    }

    fun removeListener(listener: RoomKitEventListener) {
        listeners.remove(listener)
    }
}
