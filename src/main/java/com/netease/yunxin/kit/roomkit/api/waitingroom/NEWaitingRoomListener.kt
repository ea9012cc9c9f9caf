package com.netease.yunxin.kit.roomkit.api.waitingroom

import com.netease.yunxin.kit.roomkit.api.NERoomMember

/**
 * Every callback is a no-op by default, so a subclass overrides only the events it needs. Member
 * join and leave also pass an index along with the member.
 */
open class NEWaitingRoomListener {

  /**
   * 成员即将入会。
   *
   * @param member 即将入会的成员。
   */
  open fun onMemberJoin(member: NEWaitingRoomMember, index: Int) {}

  /**
   * 成员离开会议。
   */
  open fun onMemberLeave(member: String, index: Int) {}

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
    callback: NERoomMember?
  ) {
  }

  /**
   * 会议被踢出通知。
   */
  open fun onAllMembersKicked() {}

  /**
   * 本人等候室状态改变。
   *
   * @param oldStatus: 之前的状态。
   * @param newStatus: 当前等候室状态。
   */
  open fun onMyWaitingRoomStatusChanged(oldStatus: Int, newStatus: Int) {}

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
