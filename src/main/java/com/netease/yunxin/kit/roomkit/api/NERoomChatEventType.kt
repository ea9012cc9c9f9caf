/*
 * Maps each chat notification event to its Int code, from 0 to 3.
 */
package com.netease.yunxin.kit.roomkit.api

enum class NERoomChatEventType(val type: Int) {
  UNDEFINED(0),
  ENTER(1),
  EXIT(2),
  RECALL(3),
}
