/*
 * Records one member's ext change as old and new values.
 */
package com.netease.yunxin.kit.roomkit.impl.model

internal class MemberExtChange(
  override val source: RoomMemberImpl,
  override val oldValue: String?,
  override val newValue: String?
) : MemberPropertyChangeEvent()
