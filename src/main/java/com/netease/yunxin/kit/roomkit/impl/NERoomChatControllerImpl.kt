/*
 * Implements the room's chat controller on top of the IM chatroom repository, for the common
 * chatroom and the waiting-room chatroom. Each public call first resolves the chatroom ID for the
 * requested type from RoomData. It then launches on the room coroutine scope, checks that chat is
 * supported and hands the work to IMRepository or the server repositories, with the user callback
 * usually wrapped in an ApiEventCallback. Incoming IM messages go the other way: a single listener
 * registered at construction converts them into room message models and notifies the room
 * listeners. Sender and recipient accounts travel in a sender-extension map that is written by
 * buildMessageExtension and read back by parseChatroomMessageExtension.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.constant.MemberType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NEChatroomMemberQueryType
import com.netease.yunxin.kit.roomkit.api.NERoomChatController
import com.netease.yunxin.kit.roomkit.api.NERoomChatEventType
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessage
import com.netease.yunxin.kit.roomkit.api.NERoomKit
import com.netease.yunxin.kit.roomkit.api.NERoomListener
import com.netease.yunxin.kit.roomkit.api.NERoomMember
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomMember
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType
import com.netease.yunxin.kit.roomkit.api.model.NEMessageSearchOrder
import com.netease.yunxin.kit.roomkit.api.model.NEYidunAntiSpamRes
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import com.netease.yunxin.kit.roomkit.impl.im.IMChatroomCustomMessage
import com.netease.yunxin.kit.roomkit.impl.im.IMChatroomFileMessage
import com.netease.yunxin.kit.roomkit.impl.im.IMChatroomImageMessage
import com.netease.yunxin.kit.roomkit.impl.im.IMChatroomMessage
import com.netease.yunxin.kit.roomkit.impl.im.IMChatroomMessageListener
import com.netease.yunxin.kit.roomkit.impl.im.IMChatroomNotificationMessage
import com.netease.yunxin.kit.roomkit.impl.im.IMChatroomTextMessage
import com.netease.yunxin.kit.roomkit.impl.im.IMHistoryMessageSearchOption
import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.model.NERoomHistoryMessageSearchOption
import com.netease.yunxin.kit.roomkit.impl.model.RoomCustomMessages
import com.netease.yunxin.kit.roomkit.impl.model.RoomData
import com.netease.yunxin.kit.roomkit.impl.model.RoomFileMessages
import com.netease.yunxin.kit.roomkit.impl.model.RoomImageMessages
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberObserverImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomNotificationMessages
import com.netease.yunxin.kit.roomkit.impl.model.RoomTextMessages
import com.netease.yunxin.kit.roomkit.impl.repository.NimRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.InRoomReporter
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RoomUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.successWith
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult

/**
 * 聊天室实现类
 */
internal class NERoomChatControllerImpl(
  internal val roomData: RoomData,
  private val roomListenerRegistry: ListenerRegistry<NERoomListener>,
  private val imRepository: IMRepository,
  private val retrofitNimService: NimRepository,
  private val roomContextScope: CoroutineScope,
  private val roomApiReporter: InRoomReporter,
  internal val retrofitRoomService: RoomRepository
) : NERoomChatController, IDestroyable, CoroutineRunner() {

  /**
   * Cached once at construction from RoomData; recallChatroomMessage sends it to the server
   * together with the chatroom ID.
   */
  private val roomUuid: String = roomData.roomUuid
  var index = 0
  /**
   * Single listener shared by both chatrooms. It is added in init only when chat is supported, and
   * destroy removes it.
   */
  private val messageListener: IMChatroomMessageListener =
    object : IMChatroomMessageListener {
      override fun onReceiveIMChatroomMessage(
        chatroomId: String,
        messages: List<IMChatroomMessage>
      ) {
        // Tells which of this room's chatrooms the batch came from. Batches from any other
        // chatroom are ignored. If both IDs were equal, COMMON would win because it is checked
        // first.
        val chatroomType = when (chatroomId) {
          this@NERoomChatControllerImpl.chatroomId -> NEChatroomType.COMMON
          this@NERoomChatControllerImpl.waitingChatroomId -> NEChatroomType.WAITING_ROOM
          else -> return
        }
        // Converts each IM message into the matching room model. Types not handled here map to
        // null and are dropped by mapNotNull.
        val mappedMessages = messages.mapNotNull {
          // The sender account and the recipient list come from the sender extension, not from the
          // IM message itself. A null recipient list means the message was broadcast.
          val parsedExtension = parseChatroomMessageExtension(it.senderExtension)
          val fromAccount = parsedExtension.first
          val toAccounts = parsedExtension.second
          // When the IM layer gives no nickname, the name is taken from the known room member with
          // the parsed account. If that member is also unknown, the nickname is an empty string.
          val senderNick = if (it.fromNick.isNullOrEmpty()) {
            val member = roomData.uid2members[fromAccount]
            member?.name ?: ""
          } else {
            // Reached only when fromNick is neither null nor empty, so the cast cannot fail on
            // null.
            it.fromNick as String
          }

          val senderAvatar = it.fromAvatar
          when (it) {
            is IMChatroomTextMessage -> {
              // Text message model: it carries the text plus the shared sender, recipient, time,
              // chatroom type and raw extension fields.
              RoomTextMessages(
                it.uuid,
                fromAccount,
                senderNick,
                senderAvatar,
                toAccounts,
                it.text,
                it.time,
                chatroomType,
                it.senderExtension
              )
            }
            is IMChatroomCustomMessage -> {
              // Custom message model: the raw attachment string is passed through unparsed.
              RoomCustomMessages(
                it.uuid,
                fromAccount,
                senderNick,
                senderAvatar,
                toAccounts,
                it.attachStr,
                it.time,
                chatroomType,
                it.senderExtension
              )
            }
            is IMChatroomImageMessage -> {
              // Image message model: the same attachment fields as a file message, plus the image
              // width and height.
              RoomImageMessages(
                it.uuid,
                fromAccount,
                senderNick,
                senderAvatar,
                toAccounts,
                it.time,
                it.displayName,
                it.extension,
                it.md5,
                it.url,
                it.size,
                it.thumbPath,
                it.path,
                it.width,
                it.height,
                chatroomType,
                it.senderExtension
              )
            }
            is IMChatroomFileMessage -> {
              // File message model: it carries attachment metadata (name, extension, md5, url,
              // size, thumbnail and local path) for later download through downloadAttachment.
              RoomFileMessages(
                it.uuid,
                fromAccount,
                senderNick,
                senderAvatar,
                toAccounts,
                it.time,
                it.displayName,
                it.extension,
                it.md5,
                it.url,
                it.size,
                it.thumbPath,
                it.path,
                chatroomType,
                it.senderExtension
              )
            }
            is IMChatroomNotificationMessage -> {
              // Only member enter, member exit and recall notifications get a specific event type.
              // Every other IM notification is reported as UNDEFINED rather than dropped.
              val notificationType = when (it.notificationType) {
                NotificationType.ChatRoomMemberIn -> NERoomChatEventType.ENTER
                NotificationType.ChatRoomMemberExit -> NERoomChatEventType.EXIT
                NotificationType.ChatRoomRecall -> NERoomChatEventType.RECALL
                else -> NERoomChatEventType.UNDEFINED
              }
              val uuid = it.uuid
              val time = it.time
              // The notification's own actor and targets are kept as member observers, separate
              // from the extension-based accounts. A missing nick becomes an empty string.
              val fromMember = it.fromAccount?.let { account ->
                RoomMemberObserverImpl(account, it.fromNick ?: "")
              }
              // Each target account is paired with the nickname at the same position in toNicks.
              // For example, toAccounts [a, b] with toNicks [A, B] gives (a, A) and (b, B).
              val toMembers = it.toAccounts?.map { account ->
                RoomMemberObserverImpl(account, it.toNicks?.get(it.toAccounts!!.indexOf(account)) ?: "")
              }
              // The recalledMessageId is passed along so that listeners can match a RECALL event
              // to the message it removes.
              RoomNotificationMessages(
                uuid,
                fromAccount,
                senderNick,
                senderAvatar,
                toAccounts,
                time,
                notificationType,
                fromMember,
                toMembers,
                it.recalledMessageId,
                chatroomType,
                it.senderExtension
              )
            }
            else -> {
              // Returning null here is what lets mapNotNull skip message types this controller
              // does not model.
              null
            }
          }
        }.takeIf { it.isNotEmpty() }

        // 如果不为空，则进入回调
        if (mappedMessages != null) {
          // Reached only when at least one message was mapped, because takeIf turns an empty
          // result into null. An empty batch, or one with only unsupported types, notifies nobody.
          roomListenerRegistry.notifyListeners(ChatroomMessagesNotification(mappedMessages))
        }
      }

      // Upload and download progress for attachments is forwarded to the room listeners unchanged,
      // keyed by message UUID.
      override fun onIMMessageAttachmentProgress(
        messageUuid: String,
        current: Long,
        total: Long
      ) {
        // Passes current and total through as given; this code computes no percentage.
        roomListenerRegistry.notifyListeners(AttachmentProgressNotification(messageUuid, current, total))
      }

      // A message blocked by anti-spam checks is reported to the room listeners together with the
      // check result.
      override fun onIMAntiSpamMessageIntercepted(
        messageUuid: String,
        antiSpamRes: NEYidunAntiSpamRes
      ) {
        // Forwards the intercept result to every registered room listener.
        roomListenerRegistry.notifyListeners(AntiSpamInterceptedNotification(messageUuid, antiSpamRes))
      }
    }

  /**
   * Support is checked only once, here. If neither chatroom ID exists at construction, the
   * listener is never registered, even if an ID appears later.
   */
  init {
    if (isSupported()) {
      // Registration happens during construction, so incoming messages can arrive before any join
      // call completes.
      imRepository.addChatroomMessageListener(messageListener)
    }
  }

  /**
   * Builds the default sender extension. fromAccount is always the local user's UUID, and
   * toAccounts is added only for a non-empty list. For example, a direct message to u1 gives
   * {fromAccount: local, toAccounts: [u1]}, while a broadcast gives only {fromAccount: local}.
   */
  private fun buildMessageExtension(toAccounts: List<String>?): HashMap<String, Any> {
    // 添加发送人及接收人到扩展字段
    return HashMap<String, Any>().apply {
      // Receivers read this key back in parseChatroomMessageExtension to fill in the sender
      // account.
      put(
        EXTENSION_KEY_FROM_ACCOUNT,
        roomData.localMember.userUuid
      )
      // Leaving the key out for null or empty lists is what makes receivers treat the message as a
      // broadcast (toAccounts parses as null).
      if (!toAccounts.isNullOrEmpty()) {
        put(EXTENSION_KEY_TO_ACCOUNTS, toAccounts)
      }
    }
  }

  /**
   * Read from RoomData on each access rather than cached, so it reflects the current chatroom
   * state. It is null when the room has no chat state.
   */
  private val chatroomId: String?
    get() = roomData.chatroomState?.chatroomId

  /**
   * Maps the public chatroom type to the live chatroom ID. A null result makes the public calls
   * report code 110001.
   */
  private fun getChatroomIdByType(chatroomType: NEChatroomType): String? {
    return when (chatroomType) {
      NEChatroomType.COMMON -> {
        this.chatroomId
      }
      NEChatroomType.WAITING_ROOM -> {
        this.waitingChatroomId
      }
    }
  }

  /**
   * The waiting-room chatroom ID, also read live on each access.
   */
  private val waitingChatroomId: String?
    get() = roomData.waitingRoomState.chatroomId

  /**
   * Chat counts as supported when either chatroom has a non-empty ID, so a room with only a
   * waiting chatroom still passes this check for COMMON calls.
   */
  override fun isSupported(): Boolean {
    return !chatroomId.isNullOrEmpty() || !waitingChatroomId.isNullOrEmpty()
  }

  /**
   * Joins the common chatroom by default.
   */
  override fun joinChatroom(callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "joinChatroom")
    joinChatroom(NEChatroomType.COMMON, callback)
  }

  /**
   * Joins with the local member's name, avatar and tags derived from the member's role name. The
   * IM result is reported through the event callback.
   */
  override fun joinChatroom(chatroomType: NEChatroomType, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "joinChatroom chatroomType = $chatroomType")
    // The ID is resolved on the calling thread, but support is checked again inside the coroutine,
    // against the state at the time it runs.
    val roomId = getChatroomIdByType(chatroomType)
    roomId?.let {
      roomContextScope.launch {
        val event = ApiEvent("joinChatroom")
        val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
        if (isSupported()) {
          imRepository.joinChatroom(
            roomId,
            roomData.localMember.name,
            roomData.localMember.avatar,
            RoomUtils.getChatroomTags(roomData.localMember.role.name),
            RoomUtils.getChatroomNotifyTags(),
            eventCallBack
          )
        } else {
          // Failure code -1 with a message, sent through the event callback so the failure is also
          // reported with the event.
          eventCallBack.onResult(-1, "Feature unsupported")
        }
      }
    } ?: callback?.let { it.onResult(110001) }
  }

  /**
   * Mutes a member's chat for the given duration. The work runs through the CoroutineRunner launch
   * that takes the user callback.
   */
  override fun banMemberChat(
    userUuid: String,
    duration: Long,
    notifyExt: String,
    callback: NECallback<Unit>?
  ) {
    RoomLog.api(TAG, "banMemberChat: userUuids=$userUuid, duration=$duration，notifyExt=$notifyExt，callback=$callback")
    // Unlike most calls, this one does not resolve a chatroom ID here. It only requires that chat
    // is supported.
    roomContextScope.launch {
      if (isSupported()) {
        launch(callback) {
          muteMemberChat(userUuid, duration, notifyExt)
        }
      } else {
        callback?.let { it.onResult(-1, "Feature unsupported") }
      }
    }
  }

  /**
   * Member query for the common chatroom, starting from the first page.
   */
  override fun fetchChatroomMembers(
    type: NEChatroomMemberQueryType,
    limit: Int,
    callback: NECallback<List<NEChatroomMember>>
  ) {
    RoomLog.api(TAG, "fetchChatroomMembers: type=$type, limit=$limit")
    fetchChatroomMembers(type, limit, NEChatroomType.COMMON, callback)
  }

  /**
   * Member query for the given chatroom type, starting from the first page. The empty lastMember
   * string selects that first page.
   */
  override fun fetchChatroomMembers(
    type: NEChatroomMemberQueryType,
    limit: Int,
    roomType: NEChatroomType,
    callback: NECallback<List<NEChatroomMember>>
  ) {
    RoomLog.api(TAG, "fetchChatroomMembers: type=$type, limit=$limit, roomType=$roomType")
    fetchChatroomMembers(type, limit, roomType, "", callback)
  }

  /**
   * Pages through chatroom members. An empty lastMember starts from the beginning; otherwise that
   * member is looked up first so that its time can anchor the next page.
   */
  override fun fetchChatroomMembers(
    type: NEChatroomMemberQueryType,
    limit: Int,
    roomType: NEChatroomType,
    lastMember: String,
    callback: NECallback<List<NEChatroomMember>>
  ) {
    RoomLog.api(TAG, "fetchChatroomMembers: type=$type, limit=$limit, roomType=$roomType, lastMember=$lastMember")
    val roomId = getChatroomIdByType(roomType)
    roomId?.let {
      roomContextScope.launch {
        val event = ApiEvent("fetchChatroomMembers")
        event.addParam("type", type)
        event.addParam("limit", limit)
        val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
        // Maps the public query type onto the IM SDK's MemberQueryType one to one.
        val reqRoomMemberType = when (type) {
          NEChatroomMemberQueryType.GUEST_ASC -> MemberQueryType.GUEST_ASC
          NEChatroomMemberQueryType.GUEST_DESC -> MemberQueryType.GUEST_DESC
          NEChatroomMemberQueryType.NORMAL -> MemberQueryType.NORMAL
          NEChatroomMemberQueryType.ONLINE_NORMAL -> MemberQueryType.ONLINE_NORMAL
        }

        if (lastMember.isNullOrEmpty()) {
          // A null anchor member makes realFetchMembers query from time 0.
          realFetchMembers(roomId, reqRoomMemberType, null, limit, eventCallBack)
        } else {
          // Looks up the anchor member by ID. FetchChatroomMembersCallback receives that lookup
          // together with this controller, the room ID, the type and the limit, and
          // realFetchMembers accepts such a member as its paging anchor.
          imRepository.fetchChatRoomMembersByIds(
            roomId,
            listOf(lastMember),
            FetchChatroomMembersCallback(eventCallBack, this@NERoomChatControllerImpl, roomId, reqRoomMemberType, limit)
          )
        }
      }
    } ?: callback?.let { it.onResult(110001) }
  }

  /**
   * Broadcast text to the common chatroom, with the default sender extension.
   */
  override fun sendBroadcastTextMessage(message: String, callback: NECallback<NERoomChatMessage>?) {
    RoomLog.api(TAG, "sendBroadcastTextMessage: message=$message")
    sendBroadcastTextMessage(message, NEChatroomType.COMMON, callback)
  }

  /**
   * Broadcast text whose extension carries only the local user's account, so receivers see no
   * recipient list.
   */
  override fun sendBroadcastTextMessage(
    message: String,
    chatroomType: NEChatroomType,
    callback: NECallback<NERoomChatMessage>?
  ) {
    RoomLog.api(TAG, "sendBroadcastTextMessage: message=$message" + " chatroomType=" + chatroomType)
    val event = ApiEvent("sendBroadcastTextMessage")
    val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
    sendTextMessageInner(null, message, chatroomType, buildMessageExtension(null), eventCallBack)
  }

  /**
   * Sends the caller's extension map as is, without adding fromAccount. Receivers read the sender
   * from that key, so a map without it arrives with an empty sender account.
   */
  override fun sendBroadcastTextMessage(
    message: String,
    chatroomType: NEChatroomType,
    senderExtension: Map<String, Any>,
    callback: NECallback<NERoomChatMessage>?
  ) {
    RoomLog.api(
      TAG,
      "sendBroadcastTextMessage: message=" + message + " chatroomType=" +
        chatroomType + " senderExtension=" + senderExtension
    )
    val event = ApiEvent("sendBroadcastTextMessage")
    val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
    sendTextMessageInner(null, message, chatroomType, senderExtension, eventCallBack)
  }

  /**
   * Custom broadcast to the common chatroom.
   */
  override fun sendBroadcastCustomMessage(message: String, callback: NECallback<NERoomChatMessage>) {
    RoomLog.api(TAG, "sendBroadcastCustomMessage: message=$message")
    sendBroadcastCustomMessage(message, NEChatroomType.COMMON, callback)
  }

  /**
   * Custom broadcast; the payload string is sent unchanged and the default extension is built in
   * sendBroadcastCustomMessageInner.
   */
  override fun sendBroadcastCustomMessage(
    message: String,
    chatroomType: NEChatroomType,
    callback: NECallback<NERoomChatMessage>
  ) {
    RoomLog.api(TAG, "sendBroadcastCustomMessage: message=$message chatroomType=$chatroomType")
    val event = ApiEvent("sendBroadcastCustomMessage")
    val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
    sendBroadcastCustomMessageInner(message, chatroomType, eventCallBack)
  }

  /**
   * Group text to the common chatroom.
   */
  override fun sendGroupTextMessage(
    userUuids: List<String>,
    message: String,
    callback: NECallback<NERoomChatMessage>?
  ) {
    RoomLog.api(TAG, "sendGroupTextMessage: userUuids=$userUuids")
    sendGroupTextMessage(userUuids, message, NEChatroomType.COMMON, callback)
  }

  /**
   * Text sent to several members: the same list is passed to the IM send and written into the
   * extension as toAccounts.
   */
  override fun sendGroupTextMessage(
    userUuids: List<String>,
    message: String,
    chatroomType: NEChatroomType,
    callback: NECallback<NERoomChatMessage>?
  ) {
    RoomLog.api(TAG, "sendGroupTextMessage: userUuids=$userUuids" + " chatroomType=" + chatroomType)
    val event = ApiEvent("sendGroupTextMessage")
    event.addParam("userUuids", userUuids)
    val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
    sendTextMessageInner(
      userUuids,
      message,
      chatroomType,
      buildMessageExtension(userUuids),
      eventCallBack
    )
  }

  /**
   * Group text with a caller-supplied extension. The recipients still go to the IM send, but the
   * extension is used as given, with no toAccounts key added.
   */
  override fun sendGroupTextMessage(
    userUuids: List<String>,
    message: String,
    chatroomType: NEChatroomType,
    senderExtension: Map<String, Any>,
    callback: NECallback<NERoomChatMessage>?
  ) {
    RoomLog.api(TAG, "sendGroupTextMessage: userUuids=$userUuids" + " chatroomType=" + chatroomType)
    val event = ApiEvent("sendGroupTextMessage")
    event.addParam("userUuids", userUuids)
    val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
    sendTextMessageInner(userUuids, message, chatroomType, senderExtension, eventCallBack)
  }

  /**
   * Direct text to one member of the common chatroom.
   */
  override fun sendDirectTextMessage(
    userUuid: String,
    message: String,
    callback: NECallback<NERoomChatMessage>?
  ) {
    RoomLog.api(TAG, "sendDirectTextMessage: userUuid=$userUuid")
    sendDirectTextMessage(userUuid, message, NEChatroomType.COMMON, callback)
  }

  /**
   * A direct message is a group send with a one-element recipient list, in both the IM call and
   * the extension.
   */
  override fun sendDirectTextMessage(
    userUuid: String,
    message: String,
    chatroomType: NEChatroomType,
    callback: NECallback<NERoomChatMessage>?
  ) {
    RoomLog.api(TAG, "sendDirectTextMessage: userUuid=$userUuid" + " chatroomType=" + chatroomType)
    val event = ApiEvent("sendDirectTextMessage")
    event.addParam("userUuid", userUuid)
    val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
    sendTextMessageInner(
      listOf(userUuid),
      message,
      chatroomType,
      buildMessageExtension(listOf(userUuid)),
      eventCallBack
    )
  }

  // 私聊发送
  override fun sendDirectTextMessage(userUuid: String,
    message: String,
    chatroomType: NEChatroomType,
    senderExtension:Map<String, Any>,
    callback: NECallback<NERoomChatMessage>?
  ) {
    // The caller's extension replaces the built one, so fromAccount and toAccounts appear only if
    // the caller included them.
    RoomLog.api(TAG, "sendDirectTextMessage: userUuid=$userUuid" + " chatroomType=" + chatroomType + " senderExtension=" + senderExtension)
    val event = ApiEvent("sendDirectTextMessage")
    event.addParam("userUuid", userUuid)
    val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
    sendTextMessageInner(
      listOf(userUuid),
      message,
      chatroomType,
      senderExtension,
      eventCallBack
    )
  }

  /**
   * File message to the common chatroom.
   */
  override fun sendFileMessage(
    messageUuid: String,
    filePath: String,
    userUuids: List<String>,
    callback: NECallback<NERoomChatMessage>?
  ) {
    RoomLog.api(TAG, "sendFileMessage: userUuids=$userUuids, filePath=$filePath")
    sendFileMessage(messageUuid, filePath, userUuids, NEChatroomType.COMMON, callback)
  }

  /**
   * Uploads and sends a file. The caller supplies the message UUID, which later progress and
   * download calls use to refer to the same message.
   */
  override fun sendFileMessage(
    messageUuid: String,
    filePath: String,
    userUuids: List<String>,
    chatroomType: NEChatroomType,
    callback: NECallback<NERoomChatMessage>?
  ) {
    RoomLog.api(TAG, "sendFileMessage: userUuids=$userUuids, filePath=$filePath" + " chatroomType=" + chatroomType)
    val roomId = getChatroomIdByType(chatroomType)
    roomId?.let {
      roomContextScope.launch {
        val event = ApiEvent("sendFileMessage")
        event.addParam("filePath", filePath)
        event.addParam("messageUuid", messageUuid)
        event.addParam("userUuids", userUuids)
        val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
        if (isSupported()) {
          imRepository.sendChatroomFileMessage(
            roomId,
            userUuids,
            messageUuid,
            filePath,
            buildMessageExtension(userUuids),
            chatroomType,
            eventCallBack
          )
        } else {
          eventCallBack.onResult(-1, "Feature unsupported")
        }
      }
    } ?: callback?.let { it.onResult(110001) }
  }

  /**
   * Image message to the common chatroom.
   */
  override fun sendImageMessage(
    messageUuid: String,
    imagePath: String,
    userUuids: List<String>,
    callback: NECallback<NERoomChatMessage>?
  ) {
    RoomLog.api(TAG, "sendImageMessage: userUuids=$userUuids, filePath=$imagePath")
    sendImageMessage(messageUuid, imagePath, userUuids, NEChatroomType.COMMON, callback)
  }

  /**
   * Sends an image the same way as sendFileMessage, but the logged event does not include the
   * recipients.
   */
  override fun sendImageMessage(
    messageUuid: String,
    imagePath: String,
    userUuids: List<String>,
    chatroomType: NEChatroomType,
    callback: NECallback<NERoomChatMessage>?
  ) {
    RoomLog.api(TAG, "sendImageMessage: userUuids=$userUuids, filePath=$imagePath" + " chatroomType=" + chatroomType)
    val roomId = getChatroomIdByType(chatroomType)
    roomId?.let {
      roomContextScope.launch {
        val event = ApiEvent("sendImageMessage")
        event.addParam("imagePath", imagePath)
        event.addParam("messageUuid", messageUuid)
        val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
        if (isSupported()) {
          imRepository.sendChatroomImageMessage(
            roomId,
            userUuids,
            messageUuid,
            imagePath,
            buildMessageExtension(userUuids),
            chatroomType,
            eventCallBack
          )
        } else {
          eventCallBack.onResult(-1, "Feature unsupported")
        }
      }
    } ?: callback?.let { it.onResult(110001) }
  }

  /**
   * Cancels an attachment download by message UUID. It runs synchronously on the caller's thread,
   * with no coroutine.
   */
  override fun cancelDownloadAttachment(messageUuid: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "Cancel download attachment: messageUuid=$messageUuid")
    val event = ApiEvent("cancelDownloadAttachment")
    event.addParam("messageUuid", messageUuid)
    val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
    if (isSupported()) {
      imRepository.cancelDownloadAttachment(messageUuid, eventCallBack)
    } else {
      eventCallBack.onResult(-1, "Feature unsupported")
    }
  }

  /**
   * Starts an attachment download by message UUID. It runs synchronously, and progress arrives
   * through onIMMessageAttachmentProgress.
   */
  override fun downloadAttachment(messageUuid: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "Download attachment: messageUuid=$messageUuid")
    val event = ApiEvent("downloadAttachment")
    event.addParam("messageUuid", messageUuid)
    val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
    if (isSupported()) {
      // The false flag is passed straight to IMRepository; its meaning is defined there.
      imRepository.downloadAttachment(messageUuid, false, eventCallBack)
    } else {
      eventCallBack.onResult(-1, "Feature unsupported")
    }
  }

  /**
   * Recalls a message in the common chatroom.
   */
  override fun recallChatroomMessage(messageUuid: String, messageTime: Long, callback: NECallback<Unit>?) {
    RoomLog.api("RtcControllerImpl", "recallChatroomMessage")
    recallChatroomMessage(messageUuid, messageTime, NEChatroomType.COMMON, callback)
  }

  /**
   * Recall goes through the server repository, not the IM SDK. It needs the room UUID, the
   * chatroom ID and the original message time.
   */
  override fun recallChatroomMessage(
    messageUuid: String,
    messageTime: Long,
    chatroomType: NEChatroomType,
    callback: NECallback<Unit>?
  ) {
    RoomLog.api("RtcControllerImpl", "recallChatroomMessage chatroomType=" + chatroomType)
    val roomId = getChatroomIdByType(chatroomType)
    roomId?.let {
      roomContextScope.launch {
        if (isSupported()) {
          launch(callback) {
            retrofitNimService.recallChatroomMessage(
              roomUuid,
              roomId,
              messageUuid,
              messageTime
            )
          }
        } else {
          callback?.let { it.onResult(-1, "Feature unsupported") }
        }
      }
    } ?: callback?.let { it.onResult(110001) }
  }

  /**
   * Lifts a member's chat mute. Like banMemberChat, it needs support but no resolved chatroom ID.
   */
  override fun unbanMemberChat(
    userUuid: String,
    notifyExt: String,
    callback: NECallback<Unit>?
  ) {
    RoomLog.api(TAG, "unbanMemberChat: userUuids=$userUuid，notifyExt=$notifyExt，callback=$callback")
    roomContextScope.launch {
      if (isSupported()) {
        launch(callback) {
          unmuteMemberChat(userUuid, notifyExt)
        }
      } else {
        callback?.let { it.onResult(-1, "Feature unsupported") }
      }
    }
  }

  /**
   * Builds the banned list from local member state rather than from a server query. It takes the
   * remote members flagged isChatBanned and appends the local member if that member is banned too.
   */
  override fun getChatBannedMembers(callback: NECallback<List<NERoomMember>>) {
    RoomLog.api(TAG, "getChatBannedMembers，callback=$callback")
    roomContextScope.launch {
      if (isSupported()) {
        val roomService =
          NERoomKit.instance.getService(NERoomService::class.java)
        // Depends on the room service returning this room's context as RoomContextImpl; the cast
        // fails otherwise.
        val roomContext = roomService.getRoomContext(roomData.roomUuid) as RoomContextImpl
        val bannedMembers = mutableListOf<NERoomMember>()
        val allMembers = roomContext.remoteMembers
        allMembers.forEach() {
          if (it.isChatBanned) {
            bannedMembers.add(it)
          }
        }
        if (roomContext.localMember.isChatBanned) {
          bannedMembers.add(roomContext.localMember)
        }
        // Success is code 0 with an empty message. The list may be empty when nobody is banned.
        callback.onResult(0, "", bannedMembers)
      } else {
        callback.onResult(-1, "Feature unsupported")
      }
    }
  }

  /**
   * Leaves the common chatroom.
   */
  override fun leaveChatroom(callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "leaveChatroom")
    leaveChatroom(NEChatroomType.COMMON, callback)
  }

  override fun leaveChatroom(chatroomType: NEChatroomType, callback: NECallback<Unit>?) {
    // The chatroom type is written into the event name itself, not added as a parameter.
    val event = ApiEvent("leaveChatroom chatroomType:$chatroomType")
    val eventCallBack = ApiEventCallback(roomApiReporter, event, callback)
    val roomId = getChatroomIdByType(chatroomType)
    roomId?.let {
      // Runs synchronously, and success is reported right after the call returns without waiting
      // for any result from the IM side.
      imRepository.leaveChatroom(roomId)
      eventCallBack.successWith(Unit)
    } ?: run {
      // With no chatroom ID, the error goes through the event callback here, unlike the direct
      // callback used by the other calls.
      eventCallBack.onResult(110001)
    }
  }

  /**
   * Loads history for the chosen chatroom, starting at startTime and returning at most limit
   * messages.
   */
  override fun fetchChatroomHistoryMessages(
    options: NERoomHistoryMessageSearchOption,
    callback: NECallback<List<NERoomChatMessage>>
  ) {
    RoomLog.api(TAG, "fetchChatroomHistoryMessages: chatroomId=$chatroomId, options=$options")
    val roomId = getChatroomIdByType(options.chatroomType)
    roomId?.let {
      roomContextScope.launch {
        imRepository.fetchChatroomHistoryMessages(
          roomId,
          IMHistoryMessageSearchOption(
            options.startTime,
            options.limit,
            when (options.order) {
              // FORWARD asks for older messages and BACKWARD for newer ones.
              NEMessageSearchOrder.FORWARD -> QueryDirectionEnum.QUERY_OLD
              NEMessageSearchOrder.BACKWARD -> QueryDirectionEnum.QUERY_NEW
            },
            arrayOf(
              MsgTypeEnum.text,
              MsgTypeEnum.file,
              MsgTypeEnum.image,
              MsgTypeEnum.notification
            )
          ),
          options.chatroomType,
          HistoryMessagesCallback(callback)
        )
      }
    } ?: callback?.let { it.onResult(110001) }
  }

  /**
   * Renames the local user in each chatroom that currently has an ID, both common and waiting, so
   * one or two updates may be launched.
   */
  internal fun updateMyChatroomNickname(nickname: String) {
    chatroomId?.let { updateChatroomInfo(it, nickname) }
    waitingChatroomId?.let { updateChatroomInfo(it, nickname) }
  }

  /**
   * Fetches one page of members, using the anchor member's time as the paging point.
   */
  fun realFetchMembers(
    chatroomId: String,
    type: MemberQueryType,
    member: ChatRoomMember?,
    limit: Int,
    eventCallback: NECallback<List<NEChatroomMember>>
  ) {
    // Picks the anchor time. No member or an unknown type gives 0; guests and anonymous members
    // use enterTime; all others use updateTime. For example, a guest who entered at 1000 gives
    // 1000.
    val time = if (member == null) {
      0L
    } else {
      when (member.memberType) {
        null, MemberType.UNKNOWN -> 0L
        MemberType.GUEST, MemberType.ANONYMOUS -> member.enterTime
        else -> member.updateTime
      }
    }

    roomContextScope.launch {
      imRepository.fetchChatRoomMembers(
        chatroomId,
        type,
        time,
        limit,
        RealFetchMembersCallback(eventCallback)
      )
    }
  }

  /**
   * Fire-and-forget: no callback, and nothing happens when chat is unsupported.
   */
  private fun updateChatroomInfo(chatroomId: String, nickname: String) {
    roomContextScope.launch {
      if (isSupported()) {
        imRepository.updateMyChatroomInfo(chatroomId, nickname)
      }
    }
  }

  /**
   * Updates tags in the common chatroom only; the waiting chatroom is never touched here.
   */
  fun updateChatroomTags(tags: String, notifyTags: String?, callback: NECallback<Unit>?) {
    roomContextScope.launch {
      val roomId = chatroomId
      // The chatroom ID is checked before support, so a missing common chatroom reports code
      // 110001 even when the waiting chatroom exists.
      if (roomId == null) {
        callback?.let { it.onResult(110001) }
      } else if (isSupported()) {
        imRepository.updateChatroomTags(roomId, tags, notifyTags, callback)
      } else {
        callback?.let { it.onResult(-1, "Feature unsupported") }
      }
    }
  }

  /**
   * Shared sender for every text path. accountIds null means broadcast, and the extension has
   * already been chosen by the caller.
   */
  private fun sendTextMessageInner(
    accountIds: List<String>?,
    text: String,
    chatroomType: NEChatroomType,
    senderExtension: Map<String, Any>,
    callback: NECallback<NERoomChatMessage>?
  ) {
    // The same steps as the other sends: resolve the ID, launch, check support, then call the IM
    // repository.
    val roomId = getChatroomIdByType(chatroomType)
    roomId?.let {
      roomContextScope.launch {
        if (isSupported()) {
          imRepository.sendChatroomTextMessage(
            roomId,
            accountIds,
            text,
            senderExtension,
            chatroomType,
            callback
          )
        } else {
          callback?.let { it.onResult(-1, "Feature unsupported") }
        }
      }
    } ?: callback?.let { it.onResult(110001) }
  }

  /**
   * Shared sender for custom broadcasts, always with the default extension that holds only
   * fromAccount.
   */
  private fun sendBroadcastCustomMessageInner(
    customMessage: String,
    chatroomType: NEChatroomType,
    callback: NECallback<NERoomChatMessage>?
  ) {
    val roomId = getChatroomIdByType(chatroomType)
    roomId?.let {
      roomContextScope.launch {
        if (isSupported()) {
          imRepository.sendBroadcastCustomMessage(
            roomId,
            customMessage,
            buildMessageExtension(null),
            chatroomType,
            callback
          )
        } else {
          callback?.let { it.onResult(-1, "Feature unsupported") }
        }
      }
    } ?: callback?.let { it.onResult(110001) }
  }

  /**
   * Removes the message listener before leaving, so no messages are delivered after teardown
   * begins.
   */
  override fun destroy() {
    imRepository.removeChatroomMessageListener(messageListener)
    // Called without arguments, so it goes through the overload that leaves only the common
    // chatroom.
    leaveChatroom()
  }

  companion object {

    private const val TAG = "RoomChatController"
    /**
     * Extension key holding the sender's user UUID. The same key is written on send and read on
     * receive.
     */
    const val EXTENSION_KEY_FROM_ACCOUNT = "fromAccount"
    /**
     * Extension key holding the recipient UUID list. It is absent for broadcasts.
     */
    const val EXTENSION_KEY_TO_ACCOUNTS = "toAccounts"

    /**
     * Reads the sender and recipients from an extension map. A null map gives ("", null). The from
     * value must be a String and the to value a List of Strings, because both are cast directly.
     */
    fun parseChatroomMessageExtension(extension: Map<String, Any>?): Pair<String, List<String>?> {
      // A missing from key falls back to an empty string, so the sender account is never null.
      val account = extension?.get(EXTENSION_KEY_FROM_ACCOUNT) ?: ""
      val toAccounts = extension?.get(EXTENSION_KEY_TO_ACCOUNTS)
      return (account as String) to (toAccounts as List<String>?)
    }
  }
}
