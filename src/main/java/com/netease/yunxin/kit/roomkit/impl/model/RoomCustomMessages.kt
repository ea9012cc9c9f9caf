/*
 * Custom chatroom message model that implements NERoomChatCustomMessage and keeps the sender's
 * details, an optional recipient list, an attachment string, a time, a chatroom type and a sender
 * extension as given.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NERoomChatCustomMessage
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessageType
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType

internal data class RoomCustomMessages(
  override val messageUuid: String,
  override val fromUserUuid: String,
  override val fromNick: String,
  override val fromAvatar: String?,
  override val toUserUuidList: List<String>?,
  override val attachStr: String,
  override val time: Long,
  override val chatroomType: NEChatroomType,
  override val senderExtension: Map<String, Any>?
) : NERoomChatCustomMessage {
  /**
   * Fixed to CUSTOM for every instance; as a body property, data-class equals, hashCode and copy
   * ignore it.
   */
  override val messageType: NERoomChatMessageType = NERoomChatMessageType.CUSTOM
}
