/*
 * Forwards a received SEI message to a room listener, using roomData.rtcId2members to turn the
 * sender's numeric RTC id into a userUuid.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl

internal class RecvSeiMsgNotifier(
    private val controller: RtcControllerImpl,
    private val userId: Long,
    private val message: String
) :
    (NERoomListener) -> Unit {
  override fun invoke(notifyListeners: NERoomListener) {
    val member = controller.roomData.rtcId2members[userId.toString()] as RoomMemberImpl?

    val userUuid = member?.userUuid

    // When no member is mapped to the id, the listener is not called and the message is dropped.
    userUuid?.let { notifyListeners.onRtcRecvSEIMsg(it, message) }
  }
}
