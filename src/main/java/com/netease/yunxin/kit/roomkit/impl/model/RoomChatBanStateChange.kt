/*
 * Room info change event whose old and new values are nullable RoomMuteInfo.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class RoomChatBanStateChange(
  override val source: RoomData,
  override val oldValue: RoomMuteInfo?,
  override val newValue: RoomMuteInfo?
) : RoomInfoChangeEvent()
