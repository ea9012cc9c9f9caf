/*
 * Flags for room resources; all default to false except rtc, which defaults to true.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class RoomResources(
  val record: Boolean = false,
  val live: Boolean = false,
  val rtc: Boolean = true,
  val chatroom: Boolean = false,
  val whiteboard: Boolean = false,
  val seat: Boolean = false,
  val waitingRoom: Boolean = false
)
