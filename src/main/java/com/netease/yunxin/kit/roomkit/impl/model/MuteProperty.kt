/*
 * Groups chat, audio and video MuteDetail with the operation flag, notifyExt and modifyTime.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MuteProperty(
  val muteOperation: Boolean?,
  val notifyExt: String?,
  val modifyTime: Long?,
  val chat: MuteDetail?,
  val audio: MuteDetail?,
  val video: MuteDetail?
)
