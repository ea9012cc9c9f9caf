/*
 * Member audio state event with an optional operator string.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class AudioStateChange(
  override val source: RoomMemberImpl,
  override val oldValue: Boolean,
  override val newValue: Boolean,
  val operator: String?) : MemberPropertyChangeEvent() {

  /**
   * A newValue of true gives an isMute of false.
   */
  val isMute: Boolean = !newValue
}
