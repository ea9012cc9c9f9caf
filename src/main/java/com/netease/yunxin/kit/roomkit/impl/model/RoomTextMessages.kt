/*
 * Immutable text chat message whose fields all come from the constructor; the avatar, recipient
 * list and sender extension may be null.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NERoomChatMessageType
import com.netease.yunxin.kit.roomkit.api.NERoomChatTextMessage
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType

/** [NERoomChatTextMessage] 实际实例化类 */
internal data class RoomTextMessages(
  override val messageUuid: String,
  override val fromUserUuid: String,
  override val fromNick: String,
  override val fromAvatar: String?,
  override val toUserUuidList: List<String>?,
  override val text: String,
  override val time: Long,
  override val chatroomType: NEChatroomType,
  override val senderExtension: Map<String, Any>?
) : NERoomChatTextMessage {
  /**
   * Declared in the body, so it is always TEXT and the generated equals, hashCode and toString
   * skip it.
   */
  override val messageType: NERoomChatMessageType = NERoomChatMessageType.TEXT
}
