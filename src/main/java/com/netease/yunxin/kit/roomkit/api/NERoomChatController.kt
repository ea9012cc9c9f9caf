package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NEChatroomMember
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType
import com.netease.yunxin.kit.roomkit.impl.model.NERoomHistoryMessageSearchOption

/**
 * Chat operations for one room. Most sends come in three forms: a base form, a form with an
 * explicit chatroomType, and, for text only, a form that also takes extras. Text, image and file
 * sends default their callback to null, so those calls may ignore the result. Custom-message
 * sends, history fetches, member queries and banned-member lookups require a callback. The group
 * text overload with extras declares a nullable callback with no default, so callers must pass a
 * callback or null explicitly. The overloads without chatroomType do not name the type they use,
 * so pass chatroomType whenever the target chatroom matters.
 */
interface NERoomChatController : NEBaseController {

  /**
   * Send broadcast text message
   *
   * @param text content
   * @param callback result callback
   */
  fun sendBroadcastTextMessage(text: String, callback: NECallback<NERoomChatMessage>? = null)

  /**
   * Send broadcast text message, specify chatroom type
   *
   * @param text content
   * @param chatroomType chatroom type
   * @param callback result callback
   */
  fun sendBroadcastTextMessage(
      text: String,
      chatroomType: NEChatroomType,
      callback: NECallback<NERoomChatMessage>? = null
  )

  /**
   * Send broadcast text message with extras, specify chatroom type
   *
   * @param text content
   * @param chatroomType chatroom type
   * @param extras message extras
   * @param callback result callback
   */
  fun sendBroadcastTextMessage(
      text: String,
      chatroomType: NEChatroomType,
      extras: Map<String, Any>,
      callback: NECallback<NERoomChatMessage>? = null
  )

  /**
   * Send broadcast custom message
   *
   * @param content content
   * @param callback result callback
   */
  fun sendBroadcastCustomMessage(content: String, callback: NECallback<NERoomChatMessage>)

  /**
   * Send broadcast custom message, specify chatroom type
   *
   * @param content content
   * @param chatroomType chatroom type
   * @param callback result callback
   */
  fun sendBroadcastCustomMessage(
      content: String,
      chatroomType: NEChatroomType,
      callback: NECallback<NERoomChatMessage>
  )

  /**
   * Send direct text message to one member
   *
   * @param userUuid member id
   * @param text content
   * @param callback result callback
   */
  fun sendDirectTextMessage(
      userUuid: String,
      text: String,
      callback: NECallback<NERoomChatMessage>? = null
  )

  /**
   * Send direct text message to one member, specify chatroom type
   *
   * @param userUuid member id
   * @param text content
   * @param chatroomType chatroom type
   * @param callback result callback
   */
  fun sendDirectTextMessage(
      userUuid: String,
      text: String,
      chatroomType: NEChatroomType,
      callback: NECallback<NERoomChatMessage>? = null
  )

  /**
   * Send direct text message to one member with extras, specify chatroom type
   *
   * @param userUuid member id
   * @param text content
   * @param chatroomType chatroom type
   * @param extras message extras
   * @param callback result callback
   */
  fun sendDirectTextMessage(
      userUuid: String,
      text: String,
      chatroomType: NEChatroomType,
      extras: Map<String, Any>,
      callback: NECallback<NERoomChatMessage>? = null
  )

  /**
   * Send text message to a group of members
   *
   * @param userUuids member ids
   * @param text content
   * @param callback result callback
   */
  fun sendGroupTextMessage(
      userUuids: List<String>,
      text: String,
      callback: NECallback<NERoomChatMessage>? = null
  )

  /**
   * Send text message to a group of members, specify chatroom type
   *
   * @param userUuids member ids
   * @param text content
   * @param chatroomType chatroom type
   * @param callback result callback
   */
  fun sendGroupTextMessage(
      userUuids: List<String>,
      text: String,
      chatroomType: NEChatroomType,
      callback: NECallback<NERoomChatMessage>? = null
  )

  /**
   * Send text message to a group of members with extras, specify chatroom type
   *
   * @param userUuids member ids
   * @param text content
   * @param chatroomType chatroom type
   * @param extras message extras
   * @param callback result callback
   */
  fun sendGroupTextMessage(
      userUuids: List<String>,
      text: String,
      chatroomType: NEChatroomType,
      extras: Map<String, Any>,
      callback: NECallback<NERoomChatMessage>?
  )

  /**
   * Send image message
   *
   * @param userUuid member id
   * @param path Picture path
   * @param tags message tags
   * @param callback result callback
   */
  fun sendImageMessage(
      userUuid: String,
      path: String,
      tags: List<String>,
      callback: NECallback<NERoomChatMessage>? = null
  )

  /**
   * Send image message, specify chatroom type
   *
   * @param userUuid member id
   * @param path Picture path
   * @param tags message tags
   * @param chatroomType chatroom type
   * @param callback result callback
   */
  fun sendImageMessage(
      userUuid: String,
      path: String,
      tags: List<String>,
      chatroomType: NEChatroomType,
      callback: NECallback<NERoomChatMessage>? = null
  )

  /**
   * Send file message
   *
   * @param userUuid receiver member id
   * @param path Local file path
   * @param tags message tags
   * @param callback result callback
   */
  fun sendFileMessage(
      userUuid: String,
      path: String,
      tags: List<String>,
      callback: NECallback<NERoomChatMessage>? = null
  )

  /**
   * Send file message, specify chatroom type
   *
   * @param userUuid receiver member id
   * @param path Local file path
   * @param tags message tags
   * @param chatroomType chatroom type
   * @param callback result callback
   */
  fun sendFileMessage(
      userUuid: String,
      path: String,
      tags: List<String>,
      chatroomType: NEChatroomType,
      callback: NECallback<NERoomChatMessage>? = null
  )

  /**
   * Download attachment
   *
   * @param messageUuid message id
   * @param callback result callback
   */
  fun downloadAttachment(messageUuid: String, callback: NECallback<Unit>? = null)

  /**
   * Cancel attachment download
   *
   * @param messageUuid message id
   * @param callback result callback
   */
  fun cancelDownloadAttachment(messageUuid: String, callback: NECallback<Unit>? = null)

  /**
   * Fetch chatroom history messages
   *
   * @param option search option
   * @param callback result callback with list
   */
  fun fetchChatroomHistoryMessages(
      option: NERoomHistoryMessageSearchOption,
      callback: NECallback<List<NERoomChatMessage>>
  )

  /**
   * Revocation of message
   *
   * @param messageUuid message identifier
   * @param sendTime sent timestamp
   * @param chatroomType chatroom type
   * @param callback result callback
   */
  fun recallChatroomMessage(
      messageUuid: String,
      sendTime: Long,
      chatroomType: NEChatroomType,
      callback: NECallback<Unit>?
  )

  /**
   * Revocation of message
   *
   * @param messageUuid message identifier
   * @param sendTime sent timestamp
   * @param callback result callback
   */
  fun recallChatroomMessage(messageUuid: String, sendTime: Long, callback: NECallback<Unit>?)

  /**
   * This is the fullest form of the member query: it adds key to the chatroom-type overload. The
   * shorter overloads carry no key at all.
   */
  fun fetchChatroomMembers(
      queryType: NEChatroomMemberQueryType,
      limit: Int,
      chatroomType: NEChatroomType,
      key: String,
      callback: NECallback<List<NEChatroomMember>>
  )

  /**
   * This member query is scoped to one chatroom type, and limit means the same as in the
   * documented three-argument overload.
   */
  fun fetchChatroomMembers(
      queryType: NEChatroomMemberQueryType,
      limit: Int,
      chatroomType: NEChatroomType,
      callback: NECallback<List<NEChatroomMember>>
  )

  /**
   * Get a list of chat members
   *
   * @param queryType query type
   * @param limit max limit
   * @param callback result callback
   */
  fun fetchChatroomMembers(
      queryType: NEChatroomMemberQueryType,
      limit: Int,
      callback: NECallback<List<NEChatroomMember>>
  )

  /** Join the chat room */
  fun joinChatroom(callback: NECallback<Unit>? = null)

  /**
   * Joins the chatroom of the given type. Pair it with leaveChatroom using the same type, since
   * the no-type overloads do not say which chatroom they act on.
   */
  fun joinChatroom(chatroomType: NEChatroomType, callback: NECallback<Unit>? = null)

  /** Exit chat room */
  fun leaveChatroom(callback: NECallback<Unit>? = null)

  /**
   * Counterpart of joinChatroom(chatroomType, callback); pass the same type that was joined.
   */
  fun leaveChatroom(chatroomType: NEChatroomType, callback: NECallback<Unit>? = null)

  /**
   * Get a list of muters
   *
   * @param callback NECallback<List<NERoomMember>>
   */
  fun getChatBannedMembers(callback: NECallback<List<NERoomMember>>)

  /**
   * Mute someone
   *
   * @param userUuid userUuid
   * @param duration duration
   * @param reason need reason
   * @param callback NECallback<Unit>?
   */
  fun banMemberChat(
      userUuid: String,
      duration: Long,
      reason: String,
      callback: NECallback<Unit>? = null
  )

  /**
   * Unlike banMemberChat, this takes an explicit roomUuid as well as the member id, so callers
   * must supply the room being acted on.
   */
  fun unbanMemberChat(userUuid: String, roomUuid: String, callback: NECallback<Unit>? = null)
}
