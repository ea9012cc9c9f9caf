/*
 * Change of a member's screen-share flag with its operator; isSharing mirrors newValue.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class ScreenShareStateChange(
  override val source: RoomMemberImpl,
  override val oldValue: Boolean,
  override val newValue: Boolean,
  val operator: String?,
) : MemberPropertyChangeEvent() {
  val isSharing = newValue
}
