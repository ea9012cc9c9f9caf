/*
 * Holds one waiting-room manager as an NEWaitingRoomManager. The uuid and role are fixed at
 * construction, while name and avatar change through setters.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomManager

internal data class WaitingRoomManagerImpl(
  private val uuid: String,
  private var name: String,
  private var avatar: String?,
  private val role: String
) : NEWaitingRoomManager {
  override fun getUuid(): String = uuid
  override fun getName(): String = name
  /**
   * As a data class, equals and hashCode include the current name and avatar, so calling a setter
   * changes equality.
   */
  override fun setName(name: String) { this.name = name }
  override fun getAvatar(): String? = avatar
  override fun setAvatar(avatar: String?) { this.avatar = avatar }
  override fun getRole(): String = role
}
