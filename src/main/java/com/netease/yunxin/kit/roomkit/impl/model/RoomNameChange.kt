/*
 * Records a room rename: the RoomData source plus old and new names.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class RoomNameChange(
  override val source: RoomData,
  override val oldValue: String,
  override val newValue: String
) : RoomInfoChangeEvent()
