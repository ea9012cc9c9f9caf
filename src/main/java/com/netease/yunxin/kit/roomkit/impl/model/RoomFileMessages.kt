/*
 * Carries one chatroom file message as an immutable data class implementing NERoomChatFileMessage,
 * with sender, recipients, time and file metadata all set through the constructor.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NERoomChatFileMessage
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessageType
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType

internal data class RoomFileMessages(
  override val messageUuid: String,
  override val fromUserUuid: String,
  override val fromNick: String,
  override val fromAvatar: String?,
  override val toUserUuidList: List<String>?,
  override val time: Long,
  override val displayName: String?,
  override val extension: String?,
  override val md5: String?,
  override val url: String,
  override val size: Long,
  override val thumbPath: String?,
  override val path: String?,
  override val chatroomType: NEChatroomType,
  override val senderExtension: Map<String, Any?>?
) : NERoomChatFileMessage {
  /**
   * Fixed to FILE in the body, so it stays out of the generated equals, hashCode, copy and
   * toString.
   */
  override val messageType: NERoomChatMessageType = NERoomChatMessageType.FILE
}
