/*
 * Converts a member-list response into WaitingRoomMemberImpl objects, one per entry in the same
 * order, copying every field including status. An empty list yields an empty list.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.impl.repository.GetMemberListResponse

internal object MemberListMapper : (GetMemberListResponse) -> List<WaitingRoomMemberImpl> {

  override fun invoke(response: GetMemberListResponse): List<WaitingRoomMemberImpl> = response.members.map {
    WaitingRoomMemberImpl(
      uuid = it.userUuid,
      name = it.userName,
      avatar = it.userIcon,
      joinTime = it.joinTime,
      status = it.status,
    )
  }
}
