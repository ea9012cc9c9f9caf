/*
 * Callback for IM login-state events, given one IMAuthEvent per call.
 */
package com.netease.yunxin.kit.roomkit.impl.im

internal fun interface IMAuthListener {
  fun onIMAuthEvent(evt: IMAuthEvent)
}
