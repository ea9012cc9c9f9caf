/*
 * Asks to mute chat, video or audio, with a duration and notifyExt.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class MuteMemberRequest(
  val chat: Boolean?,
  val video: Boolean?,
  val audio: Boolean?,
  val duration: Long?,
  val notifyExt: String?
)
