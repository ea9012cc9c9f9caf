/*
 * Holds one waiting-room member as an NEWaitingRoomMember. Only the uuid is fixed, while name,
 * avatar, join time and status can be changed through setters.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomMember

/**
 * Data-class equality and hashCode cover all five fields, so changing any of them through a setter
 * changes its hash, even while the instance is a map key or set entry.
 */
internal data class WaitingRoomMemberImpl(
  private val uuid: String,
  private var name: String,
  private var avatar: String?,
  private var joinTime: Long,
  private var status: Int
) : NEWaitingRoomMember {
  override fun getUuid(): String = uuid
  override fun getName(): String = name
  override fun setName(name: String) { this.name = name }
  override fun getAvatar(): String? = avatar
  override fun setAvatar(avatar: String?) { this.avatar = avatar }
  override fun getJoinTime(): Long = joinTime
  override fun setJoinTime(joinTime: Long) { this.joinTime = joinTime }
  override fun getStatus(): Int = status
  /**
   * Any Int is stored as given, with no range check.
   */
  override fun setStatus(status: Int) { this.status = status }
}
