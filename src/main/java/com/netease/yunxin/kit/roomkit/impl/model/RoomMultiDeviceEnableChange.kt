/*
 * Change event for a room's multi-device switch; isMultiDeviceEnabled always equals newValue, the
 * state after the change.
 */
package com.netease.yunxin.kit.roomkit.impl.model

/** 修改房间的多设备开关 */
internal class RoomMultiDeviceEnableChange
internal constructor(
  override val source: RoomData,
  override val oldValue: Boolean,
  override val newValue: Boolean,
) : RoomInfoChangeEvent() {

  /** 修改后是否开启多设备 **/
  val isMultiDeviceEnabled: Boolean = newValue
}
