package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomManager

/**
 * Name and avatar are mutable, so changing them alters equals and hashCode.
 */
internal data class WaitingRoomManagerImpl(
  override val uuid: String,
  override var name: String,
  override var avatar: String?,
  override val role: String
) : NEWaitingRoomManager
