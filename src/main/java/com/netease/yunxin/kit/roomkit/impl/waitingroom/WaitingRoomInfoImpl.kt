/*
 * Read-only NEWaitingRoomInfo where each getter returns its constructor value unchanged.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomInfo

internal data class WaitingRoomInfoImpl(
  private val memberCount: Int,
  private val enabledOnEntry: Boolean,
  private val backgroundImageUrl: String? = null
) : NEWaitingRoomInfo {
  override fun getMemberCount(): Int = memberCount
  override fun isEnabledOnEntry(): Boolean = enabledOnEntry
  /**
   * The value is null unless the caller passed a URL, because the constructor defaults it to null.
   */
  override fun getBackgroundImageUrl(): String? = backgroundImageUrl
}
