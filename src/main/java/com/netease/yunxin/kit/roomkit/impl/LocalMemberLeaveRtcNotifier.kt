/*
 * Notifies a room listener that the local member left the RTC channel, passing that member as a
 * one-element list.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.api.NERoomListener

internal class LocalMemberLeaveRtcNotifier(val roomContext: RoomContextImpl) : (NERoomListener) -> Unit {
      override operator fun invoke(listener: NERoomListener) {
        listener.onMemberLeaveRtcChannel(listOf(roomContext.localMember))
      }
}
