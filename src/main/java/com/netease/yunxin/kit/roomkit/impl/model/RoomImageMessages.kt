/*
 * Carries one chatroom image message as an immutable data class implementing
 * NERoomChatImageMessage; besides the file fields it also holds the image width and height.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NERoomChatImageMessage
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessageType
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType

internal data class RoomImageMessages(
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
  override val width: Int,
  override val height: Int,
  override val chatroomType: NEChatroomType,
  override val senderExtension: Map<String, Any?>?
) : NERoomChatImageMessage {
  /**
   * Fixed to IMAGE in the body rather than the constructor, so it stays out of the generated
   * equals, hashCode, copy and toString.
   */
  override val messageType: NERoomChatMessageType = NERoomChatMessageType.IMAGE
}
