/*
 * Maps each WaitingRoomManager to a WaitingRoomManagerImpl, copying UUID, name, icon and role
 * positionally. An empty list gives an empty list.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomManager

internal object WaitingRoomManagerMapper : (List<WaitingRoomManager>) -> List<WaitingRoomManagerImpl> {

  override fun invoke(managers: List<WaitingRoomManager>): List<WaitingRoomManagerImpl> = managers.map {
    WaitingRoomManagerImpl(it.userUuid, it.userName, it.userIcon, it.role)
  }
}
