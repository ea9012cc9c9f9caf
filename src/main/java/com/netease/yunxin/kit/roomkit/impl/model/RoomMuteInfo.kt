/*
 * Nullable mute state with operator, modify time and notify extension.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class RoomMuteInfo(
  val mute: Boolean? = null,
  val operatorUserUuid: String? = null,
  var modifyTime: Long? = null,
  var notifyExt: String? = null
)
