package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomInfo

/**
 * Equality compares all three fields; the background image URL defaults to null.
 */
internal data class WaitingRoomInfoImpl(
  override val memberCount: Int,
  override val isEnabledOnEntry: Boolean,
  override val backgroundImageUrl: String? = null
) : NEWaitingRoomInfo
