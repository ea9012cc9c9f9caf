/*
 * Member property change event holding a member's connected-device list before and after the
 * change.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NEConnectedDevice

internal class ConnectedDevicesChange(
  override val source: RoomMemberImpl,
  override val oldValue: List<NEConnectedDevice>,
  override val newValue: List<NEConnectedDevice>
) : MemberPropertyChangeEvent()
