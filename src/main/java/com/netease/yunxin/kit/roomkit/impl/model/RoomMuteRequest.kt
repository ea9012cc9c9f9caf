/*
 * Per-channel mute flags for chat, video and audio, plus notifyExt.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class RoomMuteRequest(
  val chat: Boolean?,
  val video: Boolean?,
  val audio: Boolean?,
  val notifyExt: String?
)
