/*
 * Room info change event for a Boolean blacklist state.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class RoomBlacklistStateChange(
  override val source: RoomData,
  override val oldValue: Boolean,
  override val newValue: Boolean
) : RoomInfoChangeEvent() {
  /**
   * Set once from newValue when constructed, so it always equals newValue.
   */
  val isBlacklistEnabled = newValue
}
