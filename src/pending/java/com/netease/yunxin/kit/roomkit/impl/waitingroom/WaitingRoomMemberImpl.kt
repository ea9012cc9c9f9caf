package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomMember

/**
 * Every field but uuid is mutable; changing one alters equals and hashCode.
 */
internal data class WaitingRoomMemberImpl(
  override val uuid: String,
  override var name: String,
  override var avatar: String?,
  override var joinTime: Long,
  override var status: Int
) : NEWaitingRoomMember
