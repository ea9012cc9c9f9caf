/*
 * Holds one mute state with its timing, operator and notifyExt; every field may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MuteInfo(
  val mute: Boolean? = null,
  val createTime: Long? = null,
  val expireTime: Long? = null,
  val duration: Long? = null,
  val operatorUserUuid: String? = null,
  val modified: Boolean? = null,
  var modifyTime: Long? = null,
  var notifyExt: String? = null
)
