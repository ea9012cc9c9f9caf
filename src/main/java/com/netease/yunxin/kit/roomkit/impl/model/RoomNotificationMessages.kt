/*
 * Holds one room chat notification as an immutable NERoomChatNotificationMessage, carrying sender
 * details, optional recipients, the event type, and an optional operator, affected members,
 * recalled message id and sender extension.
 */
package com.netease.yunxin.kit.roomkit.impl.model

import com.netease.yunxin.kit.roomkit.api.NERoomChatEventType
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessageType
import com.netease.yunxin.kit.roomkit.api.NERoomChatNotificationMessage
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType

/**
 * The data model of the general notification message
 */
internal data class RoomNotificationMessages(
  override val messageUuid: String,
  override val fromUserUuid: String,
  override val fromNick: String,
  override val fromAvatar: String?,
  override val toUserUuidList: List<String>?,
  override val time: Long,
  override val eventType: NERoomChatEventType,
  override val operateBy: NERoomMember?,
  override val members: List<NERoomMember>?,
  override val recalledMessageId: String?,
  override val chatroomType: NEChatroomType,
  override val senderExtension: Map<String, Any>?
) : NERoomChatNotificationMessage {
  /**
   * Declared in the body rather than the constructor, so the generated equals, hashCode, copy and
   * toString leave it out; it is always NOTIFICATION.
   */
  override val messageType: NERoomChatMessageType = NERoomChatMessageType.NOTIFICATION
}
