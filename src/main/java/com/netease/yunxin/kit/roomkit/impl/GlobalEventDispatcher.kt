/*
 * Passes an action to the global listener registry, which is taken from SDKContext.current when
 * this object first loads.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.roomkit.api.NEGlobalEventListener

internal object GlobalEventDispatcher {

  private val globalEventListeners: ListenerRegistry<NEGlobalEventListener> =
    SDKContext.current.globalEventListeners

  fun notifyEvent(action: NEGlobalEventListener.() -> Unit) {
    globalEventListeners.notifyListeners(action)
  }

}
