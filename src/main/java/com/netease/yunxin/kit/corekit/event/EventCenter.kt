/*
 * Dispatches BaseEvent objects to EventNotify listeners grouped by the string from getEventType.
 * notifyEvent queues events through a shared flow. A single collector, started when the object is
 * first used, delivers them on the main dispatcher. notifyEventSync skips the flow and delivers on
 * the caller's thread.
 */
package com.netease.yunxin.kit.corekit.event

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 事件中心，所有的组件通信都通过事件中心
 */
object EventCenter {

  private const val DEFAULT_EXTRA_BUFFER_CAPACITY = 1000

  private val scope = CoroutineScope(Dispatchers.Main)

  /**
   * The extra buffer lets emit return without waiting for the collector until 1000 events are
   * pending; after that, emit suspends.
   */
  private val sharedFlow = MutableSharedFlow<BaseEvent>(extraBufferCapacity =
  DEFAULT_EXTRA_BUFFER_CAPACITY)

  val notifyMap = mutableMapOf<String, CopyOnWriteArrayList<EventNotify<BaseEvent>>>()

  init {
    scope.launch {
      sharedFlow.asSharedFlow().collect { event ->
        handEvent(event)
      }
    }
  }

  private fun handEvent(event: BaseEvent) {
    // Events whose type has no listener list are dropped; the copy-on-write list lets a listener
    // unregister during delivery.
    notifyMap[event.getType()]?.forEach {
      it.onNotify(event)
    }
  }

  @JvmStatic
  fun notifyEvent(event: BaseEvent) {
    scope.launch {
      sharedFlow.emit(event)
    }
  }

  @JvmStatic
  fun notifyEventSync(event: BaseEvent) {
    handEvent(event)
  }

  @JvmStatic
  fun <T : BaseEvent> registerEventNotify(notify: EventNotify<T>) {
    val type = notify.getEventType()
    // The list is created on the first registration for a type; a listener added twice is notified
    // twice.
    val list = notifyMap[type] ?: CopyOnWriteArrayList<EventNotify<BaseEvent>>()
    notifyMap[type] = list
    @Suppress("UNCHECKED_CAST")
    list.add(notify as EventNotify<BaseEvent>)
  }

  @JvmStatic
  fun <T : BaseEvent> unregisterEventNotify(notify: EventNotify<T>) {
    val type = notify.getEventType()
    @Suppress("UNCHECKED_CAST")
    notifyMap[type]?.remove(notify as EventNotify<BaseEvent>)
  }

  @JvmStatic
  fun notifyEvent(eventList: List<BaseEvent>) {
    scope.launch {
      eventList.forEach { event ->
        sharedFlow.emit(event)
      }
    }
  }

  @JvmStatic
  fun notifyEventSync(eventList: List<BaseEvent>) {
    eventList.forEach {
      handEvent(it)
    }
  }
}
