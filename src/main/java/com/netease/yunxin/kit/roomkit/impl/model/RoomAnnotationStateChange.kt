/*
 * Room info change event for a Boolean annotation state, plus an optional operator string.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class RoomAnnotationStateChange(
  override val source: RoomData,
  override val oldValue: Boolean,
  override val newValue: Boolean,
  val operator: String?
) : RoomInfoChangeEvent()
