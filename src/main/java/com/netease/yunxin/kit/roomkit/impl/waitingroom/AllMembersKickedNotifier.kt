/*
 * Stateless listener callback that, when invoked with a listener, calls its onAllMembersKicked
 * with no arguments.
 */
package com.netease.yunxin.kit.roomkit.impl.waitingroom

import com.netease.yunxin.kit.roomkit.api.waitingroom.NEWaitingRoomListener

internal object AllMembersKickedNotifier : (NEWaitingRoomListener) -> Unit {

  override fun invoke(listener: NEWaitingRoomListener) = with(listener) {
    onAllMembersKicked()
  }
}
