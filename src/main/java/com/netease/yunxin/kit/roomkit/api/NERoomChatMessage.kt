/*
 * Defines the chat message shapes: a common base with sender, time, recipients and chatroom type,
 * and text, custom, file, image and notification subtypes. Image extends file, adding pixel width
 * and height.
 */
package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType

interface NERoomChatMessage {
  val messageUuid: String
  val messageType: NERoomChatMessageType
  val fromUserUuid: String
  val fromNick: String
  val fromAvatar: String?
  val toUserUuidList: List<String>?
  val time: Long
  val chatroomType: NEChatroomType
  /**
   * Values in the sender extension may be null, and the map itself may be absent.
   */
  val senderExtension: Map<String, Any?>?
}

interface NERoomChatTextMessage : NERoomChatMessage {
  val text: String
}

interface NERoomChatCustomMessage : NERoomChatMessage {
  val attachStr: String
}

interface NERoomChatFileMessage : NERoomChatMessage {
  val displayName: String?
  val extension: String?
  val md5: String?
  val url: String
  val size: Long
  val thumbPath: String?
  val path: String?
}

interface NERoomChatImageMessage : NERoomChatFileMessage {
  val width: Int
  val height: Int
}

interface NERoomChatNotificationMessage : NERoomChatMessage {
  val eventType: NERoomChatEventType
  val operateBy: NERoomMember?
  val members: List<NERoomMember>?
  val recalledMessageId: String?
}
