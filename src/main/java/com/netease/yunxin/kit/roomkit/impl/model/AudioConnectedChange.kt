/*
 * Member event with non-null old and new audio connection states.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class  AudioConnectedChange(
  override val source: RoomMemberImpl,
  override val oldValue: Boolean,
  override val newValue: Boolean) : MemberPropertyChangeEvent()
