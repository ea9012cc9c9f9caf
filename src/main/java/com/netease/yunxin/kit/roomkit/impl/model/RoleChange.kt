/*
 * Member property change event that carries a member's old and new NERoomRole, with that member as
 * source.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NERoomRole

internal class RoleChange(
  override val source: RoomMemberImpl,
  override val oldValue: NERoomRole,
  override val newValue: NERoomRole
) : MemberPropertyChangeEvent()
