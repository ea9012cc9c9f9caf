/*
 * Holds mute state and its timing; every field is nullable, so callers must handle null for each.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MuteDetail(
  val mute: Boolean?,
  val createTime: Long?,
  val cancelTime: Long?,
  val modifyTime: Long?,
  val operatorUserUuid: String?,
  val modified: Boolean?
)
