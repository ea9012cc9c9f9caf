/*
 * Pushes the counts from a member-list response into the controller's room member count.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.impl.repository.GetMemberListResponse

internal class MemberListUpdater(
  private val controller: WaitingRoomControllerImpl
) : (GetMemberListResponse) -> Unit {

  override fun invoke(response: GetMemberListResponse) {
    // A null opNum is passed as 0L, and total is passed on as is.
    controller.updateRoomMemberCount(response.opNum ?: 0L, response.total)
  }
}
