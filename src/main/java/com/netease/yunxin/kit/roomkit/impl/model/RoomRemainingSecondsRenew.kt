/*
 * Room info change pairing a RoomData source with old and new values.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class RoomRemainingSecondsRenew(
  override val source: RoomData,
  override val oldValue: Long,
  override val newValue: Long
) : RoomInfoChangeEvent()
