/*
 * Seat settings: a required seat count and optional mode and init values.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal data class RoomSeatProperty(
  val seatCount: Int,
  val applyMode: Int?,
  val inviteMode: Int?,
  val init: Boolean?
)
