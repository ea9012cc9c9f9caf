package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomListener
import com.netease.yunxin.kit.roomkit.impl.model.WaitingRoomMemberInfo

/**
 * 成员信息更新事件通知
 */
internal class MemberNameChangedNotifier(
  private val info: WaitingRoomMemberInfo,
  private val operatorBy: NERoomMember?
) : (NEWaitingRoomListener) -> Unit {

  override fun invoke(listener: NEWaitingRoomListener) {
    // The operator may be null and is passed on as is.
    listener.onMemberNameChanged(info.userUuid, info.userName, operatorBy)
  }
}
