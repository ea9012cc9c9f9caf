package com.netease.yunxin.kit.roomkit.api.waitingroom

import com.netease.yunxin.kit.roomkit.api.NERoomMember

/**
 * Every callback is a no-op by default, so a subclass overrides only the events it needs. Member
 * join and leave also pass a reason along with the member.
 */
open class NEWaitingRoomListener {

  /**
   * 成员即将入会。
   *
   * @param member 即将入会的成员。
   */
  open fun onMemberJoin(member: NEWaitingRoomMember, reason: Int) {}

  /**
   * 成员离开会议。
   */
  open fun onMemberLeave(member: String, reason: Int) {}

  /**
   * 成员被允许入会。
   */
  open fun onMemberAdmitted(member: String) {}

  /**
   * 成员改名
   *
   */
  open fun onMemberNameChanged(
    member: String,
    name: String,
    operator: NERoomMember?
  ) {
  }

  /**
   * 会议被踢出通知。
   */
  open fun onAllMembersKicked() {}

  /**
   * 本人等候室状态改变。
   *
   * @param status: 当前等候室状态。
   * @param reason: 状态改变的原因。
   */
  open fun onMyWaitingRoomStatusChanged(status: Int, reason: Int) {}

  /**
   * 等候室授权人列表变化。
   *
   * @param updatedManagers: 当前所有授权人列表。
   */
  open fun onManagersUpdated(updatedManagers: List<NEWaitingRoomManager>) {}

  /**
   * 等候室信息变化。
   *
   * @param info: 当前等候室信息。
   */
  open fun onWaitingRoomInfoUpdated(info: NEWaitingRoomInfo) {}

}
