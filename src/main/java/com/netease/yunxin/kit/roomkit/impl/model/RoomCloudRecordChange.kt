/*
 * Room info change event with nullable old and new String values.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class RoomCloudRecordChange(
  override val source: RoomData,
  override val oldValue: String?,
  override val newValue: String?
) : RoomInfoChangeEvent()
