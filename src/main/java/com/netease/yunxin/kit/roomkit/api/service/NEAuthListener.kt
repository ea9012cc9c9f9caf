/*
 * A single-method interface, so a lambda can receive auth events.
 */
package com.netease.yunxin.kit.roomkit.api.service

fun interface NEAuthListener {
  fun onAuthEvent(evt: NEAuthEvent)
}
