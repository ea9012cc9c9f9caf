/*
 * Records a change in a member's app-invite state, with each pair holding an in-app-inviting flag
 * and an invite sub-state, plus the operator who made the change.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.model.NERoomMemberInviteState

internal class MemberAppInviteStateChange(
  override val source: RoomMemberImpl,
  override val oldValue: Pair<Boolean, NERoomMemberInviteState>,
  override val newValue: Pair<Boolean, NERoomMemberInviteState>,
  val operator: String?
) : MemberPropertyChangeEvent() {

  override fun toString(): String {
    // Builds the log form from the member uuid and name followed by old -> new for the flag and
    // the sub-state name. A missing operator prints as null.
    return MemberAppInviteStateChange::class.java.simpleName +
        "(" +
        source.userUuid +
        ", " +
        source.name +
        ", isInAppInviting:" +
        oldValue.first +
        " -> " +
        newValue.first +
        ", subState:" +
        oldValue.second.name +
        " -> " +
        newValue.second.name +
        ", operateBy: " +
        operator +
        ")"
  }
}
