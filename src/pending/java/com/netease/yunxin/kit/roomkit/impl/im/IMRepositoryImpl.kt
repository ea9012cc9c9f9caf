/*
 * Bridges the room layer to the IM SDK: it initializes and logs in the IM client, joins and leaves
 * chatrooms, sends and fetches chatroom and one-to-one session messages, and turns SDK callbacks
 * into listener events. After a successful login, setupObservers(true) registers every SDK
 * observer; logout turns them off again. Incoming SDK events pass through those observers, are
 * filtered by session type and by the set of joined rooms, are converted to room-level models and
 * are then sent to the matching listener registry or callback. The uuid2Msg cache, filled by the
 * observers, the history queries and the converters, is what the download, delete and progress-key
 * lookups depend on. Calls are expected in this order: initialize, then login, then joinChatroom.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.netease.nimlib.push.net.lbs.IPVersion
import com.netease.nimlib.push.packet.asymmetric.AsymmetricType
import com.netease.nimlib.push.packet.symmetry.SymmetryType
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NimHandshakeType
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.ServerAddresses
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthProvider
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRecallAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTagsInfo
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.mixpush.MixPushConfig
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.GetMessageDirectionEnum
import com.netease.nimlib.sdk.msg.model.GetMessagesDynamicallyParam
import com.netease.nimlib.sdk.msg.model.GetMessagesDynamicallyResult
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.SessionMsgDeleteOption
import com.netease.nimlib.sdk.nos.NosService
import com.netease.nimlib.sdk.nos.NosServiceObserve
import com.netease.nimlib.sdk.nos.model.NosTransferProgress
import com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.common.utils.ifNotEmpty
import com.netease.yunxin.kit.common.utils.isMainProcess
import com.netease.yunxin.kit.common.utils.removeWhen
import com.netease.yunxin.kit.corekit.im.IMKitClient
import com.netease.yunxin.kit.corekit.im.login.LoginCallback
import com.netease.yunxin.kit.corekit.im.model.NEHistoryMessageSearchOption
import com.netease.yunxin.kit.corekit.im.model.NEHistoryMessageSearchOptionByTags
import com.netease.yunxin.kit.corekit.im.provider.ChatroomProvider
import com.netease.yunxin.kit.corekit.im.provider.MessageObserverProvider
import com.netease.yunxin.kit.corekit.im.provider.MessageProvider
import com.netease.yunxin.kit.corekit.im.provider.MiscProvider
import com.netease.yunxin.kit.corekit.model.ResultInfo
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomChatEventType
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessage
import com.netease.yunxin.kit.roomkit.api.NERoomKitOptions
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType
import com.netease.yunxin.kit.roomkit.api.model.NEIMServerConfig
import com.netease.yunxin.kit.roomkit.api.model.NEMessageSearchOrder
import com.netease.yunxin.kit.roomkit.api.model.NERoomGetSessionMessagesHistoryParam
import com.netease.yunxin.kit.roomkit.api.model.NERoomIMAuthType
import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum
import com.netease.yunxin.kit.roomkit.api.service.NEFileTransferListener
import com.netease.yunxin.kit.roomkit.api.service.NERoomSessionMessage
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.successWith
import com.netease.yunxin.kit.roomkit.impl.NERoomChatControllerImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomCustomMessages
import com.netease.yunxin.kit.roomkit.impl.model.RoomFileMessages
import com.netease.yunxin.kit.roomkit.impl.model.RoomImageMessages
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberObserverImpl
import com.netease.yunxin.kit.roomkit.impl.model.RoomNotificationMessages
import com.netease.yunxin.kit.roomkit.impl.model.RoomTextMessages
import com.netease.yunxin.kit.roomkit.impl.repository.DeviceId
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

/**
 * Implements IMRepository on top of IMKitClient and its provider objects, keeping in-memory caches
 * of messages, joined rooms and download jobs that the observers and the request methods share.
 */
internal class IMRepositoryImpl : IMRepository {
  companion object {
    private const val TAG = "IMRepositoryImpl"

    /**
     * Read once, when the class is first loaded, and shared by every instance.
     */
    internal val version = IMKitClient.getSDKVersion()

    /**
     * Lives in the companion, so it is process-wide: once one instance finishes initialize, later
     * initialize calls on any instance return success straight away.
     */
    internal var hasInitialized = false
  }

  /**
   * A HashSet, so adding the same listener twice registers it only once.
   */
  private val authListeners = HashSet<IMAuthListener>()

  private val chatroomMessageListeners = ListenerRegistry<IMChatroomMessageListener>()

  private val fileTransferListeners = ListenerRegistry<NEFileTransferListener>()

  private val recentContactMessageListeners = ListenerRegistry<IMRecentSessionListener>()

  private val recentContactMessageDeletedListeners = ListenerRegistry<IMDeletedSessionMessageListener>()

  private val recentContactMessageAllDeletedListeners = ListenerRegistry<IMAllDeletedSessionMessageListener>()

  /**
   * True when IM was already logged in before loginByAuthType ran; logout then leaves that login
   * alone and only detaches the observers.
   */
  private var reuseIM = false

  private var passThroughAction: ((String) -> Unit)? = null

  private var receiveSessionAction: ((List<IMCustomSessionMessage>) -> Unit)? = null

  /**
   * Only chatroom messages whose sessionId is in this set reach chatroom listeners; joinChatroom
   * adds an id on success and leaveChatroom removes it.
   */
  private val joinedChatroomIds = mutableSetOf<String>()

  /**
   * Maps a caller-supplied messageKey to the uuid of the message being sent, so progress events
   * can be reported under the caller's key while the send is running.
   */
  private val key2Uuid = mutableMapOf<String, String>()

  /**
   * Message cache keyed by uuid, used by downloadAttachment, deleteSessionMessage and
   * getMsgKeyFromMsgUuid; entries come from the receive observers, history queries, sends and the
   * file/image converters.
   */
  private val uuid2Msg = mutableMapOf<String, IMMessage>()

  /**
   * Holds the running attachment download for each message uuid so cancelDownloadAttachment can
   * abort it; each entry is removed when its download ends in any way.
   */
  private val downloadAttachmentJobs = mutableMapOf<String, AbortableFuture<out Any>>()

  /**
   * Mirrors the last online status from onlineStatusObserver; it stays INVALID until the first
   * status callback, and joinChatroom suspends on it until it becomes LOGINED.
   */
  private val curStatus = MutableStateFlow(StatusCode.INVALID)

  /**
   * Filled from roomKitOptions.extras in initialize and compared with
   * NERoomIMAuthType.DYNAMIC.ordinal by isImDynamicTokenAuthType.
   */
  private var authType: Int? = null

  private var imDynamicToken: String? = null

  /**
   * Registers (enabled = true) or unregisters (false) all nine SDK observers with the same flag;
   * the lazy observers are built on the first call, so later calls pass the same instances, which
   * unregistering needs.
   */
  fun setupObservers(enabled: Boolean) {
    IMKitClient.getPassthroughServiceObserve().observePassthroughNotify(passThroughObserver, enabled)
    IMKitClient.getAuthServiceObserver().observeOnlineStatus(onlineStatusObserver, enabled)
    IMKitClient.getChatRoomServiceObserver().run {
      observeReceiveMessage(chatroomMsgObserver, enabled)
      observeMsgStatus(chatroomMsgStatusObserver, enabled)
      observeAttachmentProgress(chatroomMsgAttachmentObserver, enabled)
    }
    NIMClient.getService(NosServiceObserve::class.java).observeNosTransferProgress(fileTransferProgressObserver, enabled)
    MessageObserverProvider.observeReceiveMessage(sessionMessageObserver, enabled)
    MessageObserverProvider.registerConversationChange(recentContactMessageObserver, enabled)
    MessageObserverProvider.registerDeleteMsgSelf(imMessageDeletedObserver, enabled)
    MessageObserverProvider.registerDeleteSessionHistoryMessages(imAllMessageDeletedObserver, enabled)
  }

  /**
   * Forwards the body of each pass-through push to the single action set by
   * observePassThroughData; null or empty bodies are dropped.
   */
  private val passThroughObserver by lazy {
    Observer<PassthroughNotifyData> { data ->
      if (!data?.body.isNullOrEmpty()) {
        passThroughAction?.invoke(data.body)
      }
    }
  }

  /**
   * Passes on only P2P messages of custom type, grouped by sessionId, so receiveSessionAction runs
   * once per session per batch; each message is also cached in uuid2Msg so later deletes can find
   * it.
   */
  private val sessionMessageObserver by lazy {
    Observer<List<IMMessage>> { messages ->
      if (messages.isNotEmpty()) {
        messages.filter { it.sessionType == SessionTypeEnum.P2P && it.msgType == MsgTypeEnum.custom }
            .groupBy { it.sessionId }
            .let { grouped ->
              grouped.values.forEach { msgs ->
                val imMessages =
                    msgs.map {
                      uuid2Msg[it.uuid] = it
                      convertToIMCustomSessionMessage(it)
                    }
                receiveSessionAction?.invoke(imMessages)
              }
            }
      }
    }
  }

  /**
   * Maps SDK status codes to IMAuthEvent and notifies the auth listeners; statuses without a
   * mapping still update curStatus but send no event.
   */
  private val onlineStatusObserver by lazy {
    Observer<StatusCode> { status ->
      RoomLog.i(TAG, "online status changed: " + status)
      // Updated before the listeners run, so a joinChatroom waiting on curStatus resumes on
      // LOGINED even when no auth listener is registered.
      curStatus.value = status
      val event =
          when (status) {
            StatusCode.KICKOUT, StatusCode.KICK_BY_OTHER_CLIENT -> IMAuthEvent.KICK_OUT
            StatusCode.FORBIDDEN -> IMAuthEvent.FORBIDDEN
            StatusCode.UNLOGIN -> IMAuthEvent.LOGGED_OUT
            StatusCode.PWD_ERROR -> IMAuthEvent.ACCOUNT_TOKEN_ERROR
            StatusCode.LOGINED -> IMAuthEvent.LOGGED_IN
            StatusCode.NET_BROKEN -> IMAuthEvent.NET_BROKEN
            else -> null
          }
      if (event != null) {
        // Iterates over a copy so a listener can remove itself during the callback without a
        // ConcurrentModificationException on the HashSet.
        authListeners.toList().forEach { it.onIMAuthEvent(event) }
      }
    }
  }

  /**
   * Keeps only chatroom messages for joined rooms and groups them by room, so each room gets one
   * listener call per batch; message types the converter does not handle are dropped, and a room
   * whose messages all drop still gets a call with an empty list.
   */
  private val chatroomMsgObserver by lazy {
    Observer<List<ChatRoomMessage>> { messages ->
      messages
          .filter { it.sessionType == SessionTypeEnum.ChatRoom && it.sessionId in joinedChatroomIds }
          .groupBy { it.sessionId }
          .mapValues { (_, msgs) -> msgs.mapNotNull { convertChatroomMessage(it) } }
          .forEach { (chatroomId, msgs) ->
            chatroomMessageListeners.notifyListeners { onReceiveIMChatroomMessage(chatroomId, msgs) }
          }
    }
  }

  /**
   * Reports a finished attachment transfer as full progress, e.g. a 2048-byte file gives (2048,
   * 2048); only file attachments in joined rooms are considered.
   */
  private val chatroomMsgStatusObserver =
      Observer<ChatRoomMessage> { message ->
        val attachment = message.attachment
        if (attachment is FileAttachment && message.sessionId in joinedChatroomIds) {
          // status is ready means file has been download
          if (message.attachStatus == AttachStatusEnum.transferred) {
            notifyMessageAttachmentProgress(message.uuid, attachment.size, attachment.size)
          }
        }
      }

  /**
   * Forwards attachment progress for any chatroom message, with no joined-room check; the uuid is
   * swapped for the sender's messageKey when one is registered.
   */
  private val chatroomMsgAttachmentObserver =
      Observer<AttachmentProgress> { progress ->
        notifyMessageAttachmentProgress(progress.uuid, progress.transferred, progress.total)
      }

  /**
   * Converts P2P recent-contact changes and notifies listeners once per contactId, each time with
   * the list of changes for that contact.
   */
  private val recentContactMessageObserver by lazy {
    Observer<List<RecentContact>> { messages ->
      messages.filter { it.sessionType == SessionTypeEnum.P2P }.groupBy { it.contactId }.mapValues { (_, group) -> group.map { contact -> convertToIMCustomSessionChange(contact) } }.forEach { (_, contacts) ->
        recentContactMessageListeners.notifyListeners { onReceiveIMRecentSessionMessage(contacts) }
      }
    }
  }

  /**
   * Builds the payload before removing the message from uuid2Msg; the cache entry is removed for
   * every session type, but listeners hear only about P2P deletions.
   */
  private val imMessageDeletedObserver by lazy {
    Observer<IMMessage> { message ->
      val payload = convertToIMCustomSessionMessage(message)
      uuid2Msg.remove(message.uuid)
      if (message.sessionType == SessionTypeEnum.P2P) {
        recentContactMessageDeletedListeners.notifyListeners { onDeleteSessionMessage(payload) }
      }
    }
  }

  /**
   * For each P2P "delete all" option, drops every cached message of that session and notifies
   * listeners; options for other session types are ignored.
   */
  private val imAllMessageDeletedObserver by lazy {
    Observer<List<SessionMsgDeleteOption>> { messages ->
      messages.forEach { option ->
        if (option.sessionType == SessionTypeEnum.P2P) {
          uuid2Msg.removeWhen { _, msg -> msg.sessionId == option.sessionId }
          recentContactMessageAllDeletedListeners.notifyListeners {
            onDeleteAllSessionMessage(option.sessionId, option.sessionType.convertToNERoomSessionTypeEnum())
          }
        }
      }
    }
  }

  /**
   * NOS transfer progress is keyed by the transfer key, not by a message uuid, and goes to the
   * file transfer listeners rather than the chatroom listeners.
   */
  private val fileTransferProgressObserver =
      Observer<NosTransferProgress> { progress ->
        notifyFileTransferProgress(progress.key, progress.transferred, progress.total)
      }

  /**
   * Rejects null or empty text with -1 before any room checks; the builder lambda runs only after
   * sendChatroomMessage has validated the room and receivers.
   */
  override suspend fun sendChatroomTextMessage(
    roomId: String?,
    receivers: MutableList<String>?,
    message: String?,
    senderExtension: Map<String, Any>?,
    type: NEChatroomType,
    callback: NECallback<NERoomChatMessage>?,
  ) {
    if (TextUtils.isEmpty(message)) {
      callback?.onResult(-1, "Message is empty")
      return
    }
    sendChatroomMessage(roomId, receivers, null, { ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, message) }, senderExtension, type, callback)
  }

  /**
   * Checks that the image file exists before building the message; no messageKey-to-progress
   * mapping is made when messageKey is null.
   */
  override suspend fun sendChatroomImageMessage(
    roomId: String?,
    receivers: MutableList<String>?,
    messageKey: String?,
    imagePath: String?,
    senderExtension: Map<String, Any>?,
    type: NEChatroomType,
    callback: NECallback<NERoomChatMessage>?,
  ) {
    val image = File(imagePath)
    if (!image.exists()) {
      callback?.onResult(-1, "Image file not exists: $imagePath")
      return
    }
    sendChatroomMessage(roomId, receivers, messageKey, { ChatRoomMessageBuilder.createChatRoomImageMessage(roomId, image, image.name) }, senderExtension, type, callback)
  }

  /**
   * Same flow as the image variant, but builds a file message; the file name becomes the message's
   * display name.
   */
  override suspend fun sendChatroomFileMessage(
    roomId: String?,
    receivers: MutableList<String>?,
    messageKey: String?,
    filePath: String?,
    senderExtension: Map<String, Any>?,
    type: NEChatroomType,
    callback: NECallback<NERoomChatMessage>?,
  ) {
    val file = File(filePath)
    if (!file.exists()) {
      callback?.onResult(-1, "File not exists: $filePath")
      return
    }
    sendChatroomMessage(roomId, receivers, messageKey, { ChatRoomMessageBuilder.createChatRoomFileMessage(roomId, file, file.name) }, senderExtension, type, callback)
  }

  /**
   * The elvis-return reports "Download job not exists" with -1 and exits; the trailing ?: Unit
   * makes the early return type-check when callback is null.
   */
  override fun cancelDownloadAttachment(messageUuid: String, callback: NECallback<Unit>?) {
    val job = downloadAttachmentJobs[messageUuid]
        ?: return callback?.onResult(-1, "Download job not exists") ?: Unit
    // Aborting does not remove the map entry here; that happens in the download callback's
    // onFailed or onException branch.
    job.abort()
    callback?.successWith(Unit)
  }

  /**
   * Works only for messages cached in uuid2Msg that are ChatRoomMessage instances; cached P2P
   * IMMessages fail with "Message attachment error". A second call for the same uuid replaces the
   * stored job, so cancel then targets the newer one.
   */
  override fun downloadAttachment(messageUuid: String, originFile: Boolean, callback: NECallback<Unit>?) {
    val message =
        uuid2Msg[messageUuid]
            ?: return callback?.onResult(-1, "Message not exists") ?: Unit
    val job =
        (message as? ChatRoomMessage)?.let { ChatroomProvider.downloadAttachment(it, originFile) }
            ?: return callback?.onResult(-1, "Message attachment error") ?: Unit
    downloadAttachmentJobs[messageUuid] = job
    job.setCallback(
      object : RequestCallback<Void?> {
        override fun onSuccess(p0: Void?) {
          RoomLog.d(TAG, "Download attachment success")
          downloadAttachmentJobs.remove(messageUuid)
          callback?.onResult(0, "Success")
        }

        override fun onFailed(p0: Int) {
          RoomLog.e(TAG, "Download attachment failed, code:$p0")
          downloadAttachmentJobs.remove(messageUuid)
          callback?.onResult(p0, "Download attachment failed")
        }

        override fun onException(p0: Throwable?) {
          RoomLog.e(TAG, "Download attachment exception: $p0")
          downloadAttachmentJobs.remove(messageUuid)
          callback?.onResult(-1, "Download attachment exception: ${p0?.message}")
        }
      }
    )
  }

  override fun addAuthListener(listener: IMAuthListener) {
    authListeners.add(listener)
  }

  override fun addFileTransferListener(listener: NEFileTransferListener) {
    fileTransferListeners.addListener(listener)
  }

  override fun removeAuthListener(listener: IMAuthListener) {
    authListeners.remove(listener)
  }

  override fun removeFileTransferListener(listener: NEFileTransferListener) {
    fileTransferListeners.removeListener(listener)
  }

  override fun addChatroomMessageListener(listener: IMChatroomMessageListener) {
    chatroomMessageListeners.addListener(listener)
  }

  override fun removeChatroomMessageListener(listener: IMChatroomMessageListener) {
    chatroomMessageListeners.removeListener(listener)
  }

  override fun addSessionChangeListener(listener: IMRecentSessionListener) {
    RoomLog.d(TAG, "addConversationChangeListener ")
    recentContactMessageListeners.addListener(listener)
  }

  override fun addSessionDeletedListener(listener: IMDeletedSessionMessageListener) {
    RoomLog.d(TAG, "addSessionDeletedListener ")
    recentContactMessageDeletedListeners.addListener(listener)
  }

  override fun addSessionAllDeletedListener(listener: IMAllDeletedSessionMessageListener) {
    RoomLog.d(TAG, "addSessionAllDeletedListener ")
    recentContactMessageAllDeletedListeners.addListener(listener)
  }

  override fun removeSessionAllDeletedListener(listener: IMAllDeletedSessionMessageListener) {
    RoomLog.d(TAG, "removeSessionAllDeletedListener ")
    recentContactMessageAllDeletedListeners.removeListener(listener)
  }

  override fun removeSessionChangeListener(listener: IMRecentSessionListener) {
    RoomLog.d(TAG, "removeConversationChangeListener ")
    recentContactMessageListeners.removeListener(listener)
  }

  override fun removeSessionDeletedListener(listener: IMDeletedSessionMessageListener) {
    RoomLog.d(TAG, "removeSessionDeletedListener ")
    recentContactMessageDeletedListeners.removeListener(listener)
  }

  /**
   * Only one action is held; a new call replaces the previous one and passing null turns
   * forwarding off.
   */
  override fun observePassThroughData(action: ((String) -> Unit)?) {
    RoomLog.d(TAG, "set passThroughAction: $action")
    passThroughAction = action
  }

  /**
   * Only one session action is held, and a later call replaces it.
   */
  override fun observeReceiveSessionData(onReceiveSessionAction: ((List<IMCustomSessionMessage>) -> Unit)?) {
    RoomLog.d(TAG, "observeReceiveSessionData ")
    receiveSessionAction = onReceiveSessionAction
  }

  /**
   * Skips the IM logout when the login was reused from elsewhere, but always detaches the
   * observers.
   */
  override fun logout() {
    if (!reuseIM) {
      IMKitClient.logoutIM(null)
    }
    setupObservers(false)
  }

  /**
   * Shared send path: validates roomId and receivers, builds the message, attaches the extension
   * and receiver list, registers the messageKey for progress mapping, sends, then clears the
   * mapping whatever the outcome.
   */
  private suspend fun sendChatroomMessage(
    roomId: String?,
    receivers: MutableList<String>?,
    messageKey: String?,
    messageCreator: () -> ChatRoomMessage,
    senderExtension: Map<String, Any>?,
    type: NEChatroomType,
    callback: NECallback<NERoomChatMessage>?,
  ) {
    RoomLog.d(
      TAG,
      "Send chatroom message roomId: $roomId," +
        " receivers: ${receivers?.joinToString()}" +
        " messageKey: $messageKey" +
        " senderExtension: $senderExtension",
    )
    if (TextUtils.isEmpty(roomId)) {
      RoomLog.e(TAG, "Send chatroom message fail: empty roomId")
      callback?.onResult(-1, "RoomId is empty")
      return
    }
    // A null receivers list passes; a list containing any empty account string fails, e.g. ["a",
    // ""] gives -1 "Receivers is empty".
    if (true == receivers?.any { it.isEmpty() }) {
      callback?.onResult(-1, "Receivers is empty")
      return
    }
    val message = messageCreator.invoke()
    senderExtension?.let { message.setRemoteExtension(senderExtension) }
    // restrict delivery to the given receivers
    receivers.ifNotEmpty { message.setToAccounts(it.toList()) }
    // Registered before sending so that upload progress during the send is reported under
    // messageKey rather than under the SDK uuid.
    messageKey?.let { addMessage(it, message) }
    val result = ChatroomProvider.sendMessage(message, true)
    if (result.success) {
      RoomLog.d(TAG, "Send chatroom message success")
      // Removed before conversion; for file and image messages convertToNERoomChatMessage then
      // puts the message back into uuid2Msg, so it stays downloadable while key2Uuid no longer
      // maps it.
      removeMessage(message.uuid)
      callback?.onResult(0, "Success", convertToNERoomChatMessage(message, type))
    } else {
      RoomLog.e(TAG, "Send chatroom message failed, msg:${result.msg}")
      removeMessage(message.uuid)
      // When the result carries no msg, the code falls back to -1 and the message to null.
      callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
    }
  }

  override suspend fun fetchChatRoomMembers(
    roomId: String?,
    type: MemberQueryType?,
    offset: Long,
    limit: Int,
    callback: NECallback<List<out ChatRoomMember>>?,
  ) {
    // Results are passed through unchanged; on failure the code falls back to -1 when no msg is
    // attached.
    val result = ChatroomProvider.fetchRoomMembers(roomId, type, offset, limit)

    if (result.success) {
      callback?.onResult(0, "Success", result.value)
    } else {
      RoomLog.e(TAG, "fetchChatRoomMembers failed msg:${result.msg}")
      callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
    }
  }

  override suspend fun fetchChatRoomMembersByIds(
    roomId: String?,
    accountIds: MutableList<String>?,
    callback: NECallback<List<out ChatRoomMember>>?,
  ) {
    val result = ChatroomProvider.fetchRoomMembersByIds(roomId, accountIds)
    if (result.success) {
      callback?.onResult(0, "Success", result.value)
    } else {
      RoomLog.e(TAG, "fetchChatRoomMembers failed msg:${result.msg}")
      callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
    }
  }

  /**
   * Both overloads differ only in the provider query; conversion and error handling are shared in
   * handleFetchChatroomHistoryMessages.
   */
  override suspend fun fetchChatroomHistoryMessages(
    chatroomId: String?,
    option: NEHistoryMessageSearchOption?,
    type: NEChatroomType,
    callback: NECallback<List<out NERoomChatMessage>>?,
  ) {
    val result = ChatroomProvider.fetchChatroomHistoryMessages(chatroomId, option)
    handleFetchChatroomHistoryMessages(result, type, callback)
  }

  override suspend fun fetchChatroomHistoryMessages(
    chatroomId: String?,
    option: NEHistoryMessageSearchOptionByTags?,
    type: NEChatroomType,
    callback: NECallback<List<out NERoomChatMessage>>?,
  ) {
    val result = ChatroomProvider.fetchChatroomHistoryMessagesByTags(chatroomId, option)
    handleFetchChatroomHistoryMessages(result, type, callback)
  }

  /**
   * Converts the room session type, where anything but P2P becomes SessionTypeEnum.None; the
   * callback reports success as soon as the provider call returns, without inspecting any result.
   */
  override suspend fun clearUnreadCount(
    sessionId: String?,
    sessionType: NERoomSessionTypeEnum,
    callback: NECallback<Unit>,
  ) {
    RoomLog.d(TAG, "clearUnreadCount sessionId:$sessionId,sessionType:$sessionType")

    val imSessionType = sessionType.convertToSessionTypeEnum()
    MessageProvider.clearUnreadCount(sessionId, imSessionType)
    RoomLog.d(TAG, "queryUnreadMessageList onSuccess")
    callback.onResult(0, "Success")
  }

  override suspend fun deleteAllSessionMessage(
    sessionId: String?,
    sessionType: NERoomSessionTypeEnum,
    callback: NECallback<Unit>,
  ) {
    RoomLog.d(TAG, "deleteAllSessionMessage  sessionId:$sessionId,sessionType:$sessionType")

    val imSessionType = sessionType.convertToSessionTypeEnum()

    // Server history is cleared with the flag true and an empty string argument; success is
    // reported without checking a result.
    MessageProvider.clearServerHistory(sessionId, imSessionType, true, "")
    RoomLog.d(TAG, "deleteAllSessionMessage onSuccess")
    callback.onResult(0, "Success")
  }

  override suspend fun deleteSessionMessage(
    sessionId: String?,
    sessionType: NERoomSessionTypeEnum?,
    messageIdList: MutableList<String>,
    callback: NECallback<Long>,
  ) {
    RoomLog.d(TAG, "deleteSessionMessage sessionId:$sessionId,sessionType:$sessionType," + "messageIdList:$messageIdList")
    // Only ids present in uuid2Msg can be deleted; ids never cached by the observer or history
    // queries are skipped.
    val uuidMsgs = uuid2Msg.filter { it.key in messageIdList }.values.toList()
    val result = MessageProvider.deleteMsgSelf(uuidMsgs, null)
    RoomLog.d(TAG, "deleteSessionMessage result msg  ${result.msg}")
    // The result value, read as a Long and truncated to Int, is passed as the callback code, with
    // 0 when it is null.
    callback.onResult((result.value as Long?)?.toInt() ?: 0, result.msg?.message)
  }

  override suspend fun getSessionMessagesHistory(param: NERoomGetSessionMessagesHistoryParam?, callback: NECallback<List<NERoomSessionMessage>>) {
    RoomLog.d(TAG, "getSessionMessagesHistory param:$param")

    // A null param or null sessionType falls back to P2P.
    val roomSessionTypeEnum = param?.sessionType ?: NERoomSessionTypeEnum.P2P
    val imSessionType = roomSessionTypeEnum.convertToSessionTypeEnum()
    if (param?.sessionId == null) {
      RoomLog.d(TAG, "getSessionMessagesHistory onFailed,sessionId is null")
      callback.onResult(-1, "sessionId is null")
      return
    }

    // Defaults when fields are null: fromTime 0, toTime 0, limit 20, and FORWARD when no order is
    // given.
    val direction = param.directionEnum()
    val messagesParam =
        GetMessagesDynamicallyParam(param.sessionId, imSessionType).apply {
          setFromTime(param.fromTime ?: 0L)
          setToTime(param.toTime ?: 0L)
          setLimit(param.limit ?: 20)
          setDirection(direction)
        }
    val result = MessageProvider.getMessagesDynamically(messagesParam)
    if (result.success) {
      RoomLog.d(TAG, "queryUnreadMessageList onSuccess")
      (result.value as GetMessagesDynamicallyResult?)?.messages?.forEach {
        uuid2Msg[it.uuid] = it
      }
      callback.onResult(0, "Success", (result.value as GetMessagesDynamicallyResult?)?.messages.convertToNECustomSessionMessage())
      return
    }
    RoomLog.d(TAG, "queryUnreadMessageList onFailed,msg:${result.msg}")
    callback.onResult(result.msg?.code ?: -1, result.msg?.message)
  }

  override suspend fun queryUnreadMessageList(
    sessionId: String?,
    sessionType: NERoomSessionTypeEnum,
    callback: NECallback<List<NERoomSessionMessage>>,
  ) {
    RoomLog.d(TAG, "queryUnreadMessageList sessionId:$sessionId,sessionType:$sessionType")
    val imSessionType = sessionType.convertToSessionTypeEnum()
    val result = MessageProvider.queryUnreadMessageList(sessionId, imSessionType)
    // The safe call treats a null result like a failure, with -1 and a null message.
    if (result?.success == true) {
      RoomLog.d(TAG, "queryUnreadMessageList onSuccess size = ${(result.value as List<IMMessage>?)?.size}")
      callback.onResult(0, "Success", (result.value as List<IMMessage>?).convertToNECustomSessionMessage())
      return
    }
    RoomLog.d(TAG, "queryUnreadMessageList onFailed,msg:${result?.msg}")
    callback.onResult(result?.msg?.code ?: -1, result?.msg?.message)
  }

  override suspend fun uploadFile(file: File?, filename: String?, callback: NECallback<String>?) {
    // Uploads through the NOS service; on success the callback receives the URL string passed to
    // onSuccess.
    NIMClient.getService(NosService::class.java).upload(file, filename).setCallback(
      object : RequestCallback<String> {
        override fun onSuccess(url: String?) {
          callback?.onResult(0, "Success", url)
        }

        override fun onFailed(code: Int) {
          callback?.onResult(code, "Upload file failed")
        }

        override fun onException(exception: Throwable?) {
          callback?.onResult(-1, "Upload file exception: ${exception?.message}")
        }
      }
    )
  }

  override suspend fun uploadLogs(callback: NECallback<String>?) {
    val result = MiscProvider.uploadLogs()
    if (result.success) {
      callback?.onResult(0, "Success", result.value)
    } else {
      callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
    }
  }

  override suspend fun updateChatroomTags(
    roomId: String?,
    tags: String?,
    notifyTargetTags: String?,
    callback: NECallback<Unit>?,
  ) {
    RoomLog.d(TAG, "updateChatroomTags roomId:$roomId,tags:$tags," + "notifyTargetTags:$notifyTargetTags")
    // Both tags and notifyTargetTags are passed as given, including null.
    val update = ChatRoomTagsInfo().apply {
      setTags(tags)
      setNotifyTargetTags(notifyTargetTags)
    }

    val result = ChatroomProvider.updateChatRoomTags(roomId, update)
    if (result.success) {
      RoomLog.d(TAG, "updateChatRoomTags onSuccess")
      callback?.onResult(0, "updateChatRoomTags success")
    } else {
      RoomLog.d(TAG, "updateChatRoomTags onFailed,msg:${result.msg}")
      callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
    }
  }

  /**
   * Sets the member nickname with needSave true; the result is ignored and no callback is
   * reported.
   */
  override suspend fun updateMyChatroomInfo(roomId: String?, nickname: String?) {
    val update =
        ChatRoomMemberUpdate().apply {
          setNick(nickname)
          setNeedSave(true)
        }
    ChatroomProvider.updateMyRoomRole(roomId, update, true, null)
  }

  /**
   * Three paths: already initialized returns success; SDK not yet initialized builds the options,
   * configures the SDK and, in the main process, waits for the SDK's init-complete signal; SDK
   * initialized elsewhere just marks this repository initialized.
   */
  override fun initialize(context: Context, roomKitOptions: NERoomKitOptions, config: NEIMServerConfig?, callback: NECallback<Unit>) {
    if (hasInitialized) {
      callback.successWith(Unit)
      return
    }
    if (!IMKitClient.hasInit()) {
      val imKitOptions =
          SDKOptions().apply {
            // The storage root path comes from RoomLog, so SDK files share the location RoomLog
            // reports.
            sdkStorageRootPath = RoomLog.getNimSDKRootPath(context)
            // A null config leaves serverConfig null; otherwise every field is copied by
            // normalizeToServerAddresses.
            serverConfig = normalizeToServerAddresses(config)
            disableAwake = true
            appKey = roomKitOptions.appKey
            sessionReadAck = true
            // The login tag is a JSON object with "deviceId" and "appId" keys, built from
            // DeviceId.value and the app key set on the line above.
            loginCustomTag = Gson().toJson(mapOf("deviceId" to DeviceId.value, "appId" to appKey))
            roomKitOptions.mixPushConfig?.let { mixPushConfig ->
              RoomLog.i(TAG, "mixPushConfig:$mixPushConfig")
              val sdkMixPushConfig = MixPushConfig.fromJson(mixPushConfig.toJson())
              this.mixPushConfig = sdkMixPushConfig
            }
            // 获取扩展字段
            try {
              val extras = roomKitOptions.extras
              // The safe cast means an imAuthType that is not an Int leaves authType null, which
              // turns off dynamic-token auth.
              this@IMRepositoryImpl.authType = extras["imAuthType"] as? Int
              this@IMRepositoryImpl.imDynamicToken = extras["imDynamicToken"] as? String
              if (isImDynamicTokenAuthType()) {
                // The provider returns the token captured here, so a later change to
                // imDynamicToken is what the SDK receives on its next request.
                authProvider = AuthProvider { imDynamicToken }
                RoomLog.i(TAG, "authProvider,imDynamicToken set")
              }
            } catch (e: Exception) {
              RoomLog.e(TAG, "e:$e")
            }
          }
      IMKitClient.config(context, null, imKitOptions)
      if (isMainProcess(context)) {
        IMKitClient.initSDK()
        // Only a true result completes the callback and sets hasInitialized; a false or null
        // result leaves the callback uncalled.
        IMKitClient.getSDKLifecycleObserver().observeMainProcessInitCompleteResult(
          Observer<Boolean> { success ->
            if (success == true) {
              hasInitialized = true
              callback.successWith(Unit)
            }
          },
          true
        )
      } else {
        // Outside the main process the SDK is configured but not initialized here, and
        // hasInitialized stays false, so each later call configures again.
        callback.successWith(Unit)
      }
    } else {
      hasInitialized = true
      callback.successWith(Unit)
    }
  }

  /**
   * Static-token login: the null authType selects the default LoginInfo builder.
   */
  override fun login(account: String, imStaticToken: String, appKey: String, callback: NECallback<Unit>) {
    loginByAuthType(account, imStaticToken, appKey, null, callback)
  }

  override fun loginByAuthType(account: String, imStaticToken: String, appKey: String, authType: String?, callback: NECallback<Unit>) {
    // Recorded on every call, so the latest login attempt decides whether logout also logs the IM
    // client out.
    reuseIM = IMKitClient.hasLogin()
    if (!reuseIM) {
      // Only the exact string "4" selects the dynamic LoginInfo builder; any other value,
      // including null, uses the default builder.
      val loginInfo: LoginInfo? = if (authType == "4") {
        LoginInfo.LoginInfoBuilder.loginInfoDynamic(account, imStaticToken).withAppKey(appKey).build()
      } else {
        LoginInfo.LoginInfoBuilder.loginInfoDefault(account, imStaticToken).withAppKey(appKey).build()
      }
      RoomLog.i(TAG, "loginByAuthType,account:$account,authType:$authType")
      loginInfo?.run {
        IMKitClient.loginIM(
          this,
          object : LoginCallback<LoginInfo> {
            override fun onSuccess(data: LoginInfo?) {
              callback.successWith(Unit)
              // Observers are enabled only after a successful login; on error nothing is
              // registered.
              setupObservers(true)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
              callback.onResult(errorCode, errorMsg)
            }
          }
        )
      }
    } else {
      // Reuse succeeds only when the existing session is LOGINED under the same account; otherwise
      // error 100005 (account mismatch) or 100004 (not logged in) is returned.
      if (IMKitClient.getStatus() == StatusCode.LOGINED) {
        if (account != IMKitClient.account()) {
          callback.onResult(100005, "reuse IM, but IM account not match")
        } else {
          callback.successWith(Unit)
          setupObservers(true)
        }
      } else {
        callback.onResult(100004, "reuse IM, but IM not login")
      }
    }
  }

  /**
   * Builds the enter data, waits for the IM login when needed, enters the room and, on success,
   * adds the id to joinedChatroomIds so chatroomMsgObserver begins delivering its messages.
   */
  override suspend fun joinChatroom(roomId: String, nickname: String?, avatar: String?, tags: String?, notifyTargetTags: String?, callback: NECallback<Unit>?) {
    RoomLog.d(TAG, "joinChatroom roomId:$roomId,nickname:$nickname,tags:$tags,notifyTargetTags:$notifyTargetTags")
    if (TextUtils.isEmpty(roomId)) {
      callback?.onResult(-1, "joinChatroom onFailed,roomId isEmpty", null)
      return
    }
    val data = EnterChatRoomData(roomId)
    if (isImDynamicTokenAuthType()) {
      // The dynamic auth type is stored as the NERoomIMAuthType.DYNAMIC ordinal, and the chatroom
      // auth provider returns the token saved in initialize.
      data.loginAuthType = NERoomIMAuthType.DYNAMIC.ordinal
      data.setChatRoomAuthProvider { _, _ -> imDynamicToken!! }
      RoomLog.i(TAG, "enterChatRoom,loginAuthType:${NERoomIMAuthType.DYNAMIC.ordinal}")
    }
    // Nickname and avatar are applied only when non-empty, while tags and notifyTargetTags are
    // applied whenever non-null, even when empty.
    nickname?.takeIf { it.isNotEmpty() }?.let { data.setNick(nickname) }
    avatar?.takeIf { it.isNotEmpty() }?.let { data.setAvatar(avatar) }
    tags?.let { data.setTags(tags) }
    notifyTargetTags?.let { data.setNotifyTargetTags(notifyTargetTags) }

    // wait until IM is logged in before entering the room
    if (!data.isIndependentMode && IMKitClient.getStatus() != StatusCode.LOGINED) {
      // Suspends until curStatus emits LOGINED; after 30000 ms withTimeout throws
      // TimeoutCancellationException out of this function.
      withTimeout(30000L) { curStatus.first { it == StatusCode.LOGINED } }
    }
    val result = ChatroomProvider.enterChatRoom(data)
    if (result.success) {
      RoomLog.d(TAG, "joinChatroom onSuccess")
      joinedChatroomIds.add(roomId)
      callback?.onResult(0, "joinChatroom success")
    } else {
      RoomLog.e(TAG, "joinChatroom onFailed,msg:${result.msg}")
      callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
    }
  }

  /**
   * Purges the room's cached messages and removes it from the joined set before exiting, so
   * messages arriving during the exit are filtered out.
   */
  override fun leaveChatroom(chatroomId: String) {
    RoomLog.d(TAG, "leaveChatroom roomId:$chatroomId")
    uuid2Msg.removeWhen { _, msg -> msg.sessionId == chatroomId }
    joinedChatroomIds.remove(chatroomId)
    ChatroomProvider.exitChatRoom(chatroomId)
  }

  /**
   * Both must hold: authType equals the DYNAMIC ordinal and the token is non-empty; a DYNAMIC type
   * with an empty token falls back to normal auth.
   */
  private fun isImDynamicTokenAuthType() =
      authType == NERoomIMAuthType.DYNAMIC.ordinal && !TextUtils.isEmpty(imDynamicToken)

  /**
   * Copies NEIMServerConfig field by field into the SDK ServerAddresses; null lists and null enum
   * fields leave the ServerAddresses values untouched.
   */
  private fun normalizeToServerAddresses(config: NEIMServerConfig?): ServerAddresses? {
    return config?.run {
      ServerAddresses().apply {
        module = this@run.module
        // The config's version field is mapped onto the SDK's publicKeyVersion.
        publicKeyVersion = this@run.version

        lbs = this@run.lbs
        // toList gives the SDK its own list, separate from the array or collection held by the
        // config.
        lbsBackup = this@run.lbsBackup?.toList()

        defaultLink = this@run.link
        defaultLinkBackup = this@run.linkBackup?.toList()

        nosUploadLbs = this@run.nosLbs
        nosUploadDefaultLink = this@run.nosUploader
        nosUpload = this@run.nosUploaderHost
        nosSupportHttps = this@run.httpsEnabled
        nosDownloadUrlFormat = this@run.nosDownloader
        nosDownload = this@run.nosAccelerateHost
        nosAccess = this@run.nosAccelerate

        ntServerAddress = this@run.ntServer
        bdServerAddress = this@run.bdServer

        dedicatedClusteFlag = this@run.dedicatedClusteFlag

        this@run.negoKeyNeca?.let {
          // Each room-level enum maps one-to-one onto the SDK enum of the same name; the
          // exhaustive when means a new constant in NEIMServerConfig will not compile until it is
          // mapped.
          negoKeyNeca = when (it) {
            NEIMServerConfig.AsymmetricType.RSA -> AsymmetricType.RSA
            NEIMServerConfig.AsymmetricType.SM2 -> AsymmetricType.SM2
            NEIMServerConfig.AsymmetricType.RSA_OAEP_1 -> AsymmetricType.RSA_OAEP_1
            NEIMServerConfig.AsymmetricType.RSA_OAEP_256 -> AsymmetricType.RSA_OAEP_256
          }
        }
        negoKeyEncaKeyVersion = this@run.negoKeyEncaKeyVersion
        negoKeyEncaKeyParta = this@run.negoKeyEncaKeyParta
        negoKeyEncaKeyPartb = this@run.negoKeyEncaKeyPartb
        this@run.commEnca?.let {
          commEnca = when (it) {
            NEIMServerConfig.SymmetryType.RC4 -> SymmetryType.RC4
            NEIMServerConfig.SymmetryType.AES -> SymmetryType.AES
            NEIMServerConfig.SymmetryType.SM4 -> SymmetryType.SM4
          }
        }

        linkIpv6 = this@run.linkIpv6
        this@run.ipProtocolVersion?.let {
          ipProtocolVersion = when (it) {
            NEIMServerConfig.IPVersion.IPV4 -> IPVersion.IPV4
            NEIMServerConfig.IPVersion.IPV6 -> IPVersion.IPV6
            NEIMServerConfig.IPVersion.ANY -> IPVersion.ANY
          }
        }
        probeIpv4Url = this@run.probeIpv4Url
        probeIpv6Url = this@run.probeIpv6Url

        this@run.handshakeType?.let {
          handshakeType = when (it) {
            NEIMServerConfig.HandshakeType.V0 -> NimHandshakeType.V0
            NEIMServerConfig.HandshakeType.V1 -> NimHandshakeType.V1
          }
        }

        nosCdnEnable = this@run.nosCdnEnable
        // toSet drops duplicate host entries, e.g. ["h1", "h1", "h2"] becomes {h1, h2}.
        nosDownloadSet = this@run.nosAccelerateHostList?.toSet()
      }
    }
  }

  private fun notifyFileTransferProgress(key: String, transferred: Long, total: Long) {
    fileTransferListeners.notifyListeners { onTransferProgress(key, transferred, total) }
  }

  private fun notifyMessageAttachmentProgress(uuid: String, transferred: Long, total: Long) {
    chatroomMessageListeners.notifyListeners {
      // Resolved inside the lambda, so the lookup runs once for each listener; when no key is
      // registered the SDK uuid is reported as is.
      val key = getMsgKeyFromMsgUuid(uuid) ?: uuid
      onIMMessageAttachmentProgress(key, transferred, total)
    }
  }

  private fun handleFetchChatroomHistoryMessages(
    result: ResultInfo<List<ChatRoomMessage>>,
    type: NEChatroomType,
    callback: NECallback<List<out NERoomChatMessage>>?) {
    if (result.success) {
      // Message types convertToNERoomChatMessage cannot handle are dropped, so the list can be
      // shorter than the fetched one; a null value gives a null list.
      callback?.onResult(0, "Success", result.value?.mapNotNull { convertToNERoomChatMessage(it, type) })
    } else {
      RoomLog.e(TAG, "fetchChatroomHistoryMessages failed msg:${result.msg}")
      callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
    }
  }

  /**
   * Both maps are written together so getMsgKeyFromMsgUuid can resolve uuid to key while the
   * message is cached.
   */
  private fun addMessage(key: String, message: IMMessage) {
    uuid2Msg[message.uuid] = message
    key2Uuid[key] = message.uuid
  }

  private fun removeMessage(uuid: String) {
    uuid2Msg.remove(uuid)
    // Removes every key that points at this uuid, so duplicate keys for one message are all
    // cleared.
    key2Uuid.removeWhen { _, value -> value == uuid }
  }

  /**
   * Returns a key only while the uuid is still in uuid2Msg, and finds it by a linear scan of
   * key2Uuid; e.g. key "k1" → uuid "u9" resolves "k1" during the send and null after
   * removeMessage.
   */
  private fun getMsgKeyFromMsgUuid(uuid: String): String? {
    return if (uuid2Msg.containsKey(uuid)) {
      key2Uuid.firstNotNullOfOrNull { (k, v) -> k.takeIf { v == uuid } }
    } else {
      null
    }
  }

  /**
   * Converts SDK chatroom messages into listener models; file and image messages are cached so
   * they can be downloaded later, and unsupported types return null.
   */
  private fun convertChatroomMessage(message: ChatRoomMessage): IMChatroomMessage? {
    var senderNick = message.chatRoomMessageExtension?.senderNick
    // An empty extension nick also falls back to fromNick, e.g. senderNick "" with fromNick "Ann"
    // gives "Ann"; convertToNERoomChatMessage falls back only on null.
    if (senderNick.isNullOrEmpty()) {
      senderNick = message.fromNick
    }
    val senderAvatar = message.chatRoomMessageExtension?.senderAvatar
    return when (message.msgType) {
      MsgTypeEnum.text -> {
        println("convertChatroomMessage: ${message.content} ${message.notifyTargetTags}")
        IMChatroomTextMessage(message.uuid, message.content, senderNick, senderAvatar, message.time, message.remoteExtension)
      }
      MsgTypeEnum.file -> {
        // Cached so downloadAttachment can later find this message by its uuid.
        uuid2Msg[message.uuid] = message
        val attachment = message.attachment as FileAttachment
        IMChatroomFileMessage(
          message.uuid,
          attachment.displayName,
          attachment.extension,
          attachment.md5,
          attachment.url,
          attachment.size,
          attachment.thumbPathForSave,
          attachment.pathForSave,
          senderNick,
          senderAvatar,
          message.time,
          message.remoteExtension,
        )
      }
      MsgTypeEnum.image -> {
        uuid2Msg[message.uuid] = message
        val attachment = message.attachment as ImageAttachment
        IMChatroomImageMessage(
          message.uuid,
          attachment.displayName,
          attachment.extension,
          attachment.md5,
          attachment.url,
          attachment.size,
          attachment.thumbPathForSave,
          attachment.pathForSave,
          attachment.width,
          attachment.height,
          senderNick,
          senderAvatar,
          message.time,
          message.remoteExtension,
        )
      }
      MsgTypeEnum.notification -> {
        val attachment = message.attachment as ChatRoomNotificationAttachment
        // Only recall notifications carry the recalled message uuid; every other notification
        // passes an empty string.
        val recalledUuid = if (attachment is ChatRoomRecallAttachment) attachment.msgUuid else ""
        IMChatroomNotificationMessage(
          message.uuid,
          attachment.type,
          attachment.operator,
          attachment.operatorNick,
          senderAvatar,
          attachment.targets,
          attachment.targetNicks,
          message.time,
          message.remoteExtension,
          recalledUuid,
        )
      }
      MsgTypeEnum.custom ->
        IMChatroomCustomMessage(message.uuid, message.attachStr ?: "", senderNick, senderAvatar, message.time, message.remoteExtension)
      else -> null
    }
  }

  /**
   * Converts an SDK chatroom message into the public room message model, reading the sender uuid
   * and receiver list from the remote extension.
   */
  private fun convertToNERoomChatMessage(message: ChatRoomMessage, type: NEChatroomType): NERoomChatMessage? {
    // Falls back only on null: a non-null empty extension nick stays empty, and a null fromNick
    // finally gives "".
    val senderNick = message.chatRoomMessageExtension?.senderNick ?: message.fromNick ?: ""
    val senderAvatar = message.chatRoomMessageExtension?.senderAvatar
    val (fromUserUuid, toAccounts) = NERoomChatControllerImpl.parseChatroomMessageExtension(message.remoteExtension)
    return when (message.msgType) {
      MsgTypeEnum.text ->
        RoomTextMessages(message.uuid, message.fromAccount, senderNick, senderAvatar, toAccounts, message.content, message.time, type)
      MsgTypeEnum.file -> {
        uuid2Msg[message.uuid] = message
        val attachment = message.attachment as FileAttachment
        RoomFileMessages(
          message.uuid,
          fromUserUuid,
          senderNick,
          senderAvatar,
          toAccounts,
          message.time,
          attachment.displayName,
          attachment.extension,
          attachment.md5,
          attachment.url,
          attachment.size,
          attachment.thumbPathForSave,
          attachment.pathForSave,
          type,
        )
      }
      MsgTypeEnum.image -> {
        uuid2Msg[message.uuid] = message
        val attachment = message.attachment as ImageAttachment
        RoomImageMessages(
          message.uuid,
          fromUserUuid,
          senderNick,
          senderAvatar,
          toAccounts,
          message.time,
          attachment.displayName,
          attachment.extension,
          attachment.md5,
          attachment.url,
          attachment.size,
          attachment.thumbPathForSave,
          attachment.pathForSave,
          attachment.width,
          attachment.height,
          type,
        )
      }
      MsgTypeEnum.notification -> {
        val attachment = message.attachment as ChatRoomNotificationAttachment
        // Only member-in, member-exit and recall map to a chat event; every other notification
        // type becomes UNDEFINED.
        val eventType =
            when (attachment.type) {
              NotificationType.ChatRoomMemberIn -> NERoomChatEventType.ENTER
              NotificationType.ChatRoomMemberExit -> NERoomChatEventType.EXIT
              NotificationType.ChatRoomRecall -> NERoomChatEventType.RECALL
              else -> NERoomChatEventType.UNDEFINED
            }
        val operator =
            if (message.fromAccount != null) {
              // With no fromAccount there is no operator at all, while a missing fromNick gives an
              // empty nick.
              RoomMemberObserverImpl(message.fromAccount, message.fromNick ?: "")
            } else {
              null
            }
        // Targets with no matching nick get "", e.g. targets [a, b] with targetNicks [x] give
        // a→"x" and b→"".
        val targets =
            attachment.targets?.mapIndexed { index, account ->
              // The nick is taken by the same position in the notification's targetNicks.
              RoomMemberObserverImpl(account, attachment.targetNicks?.getOrNull(index) ?: "")
            }
        RoomNotificationMessages(
          message.uuid,
          fromUserUuid,
          senderNick,
          senderAvatar,
          toAccounts,
          message.time,
          eventType,
          operator,
          targets,
          getMsgKeyFromMsgUuid(message.uuid),
          type,
        )
      }
      MsgTypeEnum.custom ->
        RoomCustomMessages(message.uuid, fromUserUuid, senderNick, senderAvatar, toAccounts, message.attachStr ?: "", message.time, type)
      else -> null
    }
  }

  /**
   * Grouping by sessionId and then flattening puts each session's messages together in order of
   * first appearance, e.g. [s1, s2, s1] becomes [s1, s1, s2]; a null list gives an empty one.
   */
  private fun List<IMMessage>?.convertToNECustomSessionMessage(): List<NERoomSessionMessage> =
    this?.groupBy { it.sessionId }?.values?.flatMap { messages ->
      messages.map {
        NERoomSessionMessage(it.sessionId, it.sessionType.convertToNERoomSessionTypeEnum(), it.uuid, it.attachStr ?: "", it.time)
      }
    } ?: emptyList()

  /**
   * Only P2P maps across; every other SDK session type, chatrooms included, becomes None.
   */
  fun SessionTypeEnum.convertToNERoomSessionTypeEnum(): NERoomSessionTypeEnum =
    when (this) {
      SessionTypeEnum.P2P -> NERoomSessionTypeEnum.P2P
      else -> NERoomSessionTypeEnum.None
    }

  /**
   * Reverse of the mapping above: anything but P2P becomes SessionTypeEnum.None.
   */
  private fun NERoomSessionTypeEnum.convertToSessionTypeEnum(): SessionTypeEnum =
    when (this) {
      NERoomSessionTypeEnum.P2P -> SessionTypeEnum.P2P
      else -> SessionTypeEnum.None
    }

  /**
   * A null param or null order defaults to FORWARD, so only an explicit BACKWARD reverses the
   * direction.
   */
  private fun NERoomGetSessionMessagesHistoryParam?.directionEnum(): GetMessageDirectionEnum =
    when (this?.order) {
      NEMessageSearchOrder.FORWARD -> GetMessageDirectionEnum.FORWARD
      NEMessageSearchOrder.BACKWARD -> GetMessageDirectionEnum.BACKWARD
      else -> GetMessageDirectionEnum.FORWARD
    }

  /**
   * Used by the receive and delete observers; a null attachStr becomes "", and the uuid is kept so
   * the payload can be matched with uuid2Msg.
   */
  private fun convertToIMCustomSessionMessage(message: IMMessage): IMCustomSessionMessage =
    IMCustomSessionP2PMessage(sessionId = message.sessionId, sessionType = message.sessionType.convertToNERoomSessionTypeEnum(), time = message.time, content = message.attachStr.orEmpty(), fromNick = message.fromNick, fromAccount = message.fromAccount, messageUuid = message.uuid)

  /**
   * Copies a recent contact's latest-message summary and unread count into the room model,
   * converting the session type on the way.
   */
  private fun convertToIMCustomSessionChange(contact: RecentContact): IMCustomSessionChange =
    IMCustomSessionChange(
      contact.contactId,
      contact.sessionType.convertToNERoomSessionTypeEnum(),
      contact.time,
      contact.recentMessageId,
      contact.fromAccount,
      contact.fromNick,
      contact.unreadCount,
      contact.content,)
}
