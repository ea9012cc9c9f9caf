/*
 * Adapts the IM SDK's chatroom API and its V2 message and conversation API to the room kit's
 * IMRepository. It covers setup, login and logout, chatroom join, leave, send, history, members
 * and tags, one-to-one session history, deletion and unread counts, and file and log uploads. SDK
 * observers and listeners turn incoming events into calls on the listener registries and the two
 * callback slots. setupObservers attaches them after a successful login and detaches them,
 * clearing the caches, on logout. Messages are cached by uuid and caller key for attachment work,
 * and V2 messages per conversation for deletion. initialize must run before login, and
 * joinChatroom waits for login unless the room is entered in independent mode.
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
import com.netease.nimlib.sdk.auth.AuthProvider
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRecallAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTagsInfo
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.GetMessagesByTagsParam
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver
import com.netease.nimlib.sdk.misc.MiscService
import com.netease.nimlib.sdk.mixpush.MixPushConfig
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.nos.NosService
import com.netease.nimlib.sdk.nos.NosServiceObserve
import com.netease.nimlib.sdk.nos.model.NosTransferProgress
import com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve
import com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMConnectStatus
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginAuthType
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginStatus
import com.netease.nimlib.sdk.v2.auth.model.V2NIMKickedOfflineDetail
import com.netease.nimlib.sdk.v2.auth.option.V2NIMLoginOption
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.message.V2NIMClearHistoryNotification
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.V2NIMMessageDeletedNotification
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageQueryDirection
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType
import com.netease.nimlib.sdk.v2.message.option.V2NIMClearHistoryMessageOption
import com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.common.utils.ifNotEmpty
import com.netease.yunxin.kit.common.utils.isMainProcess
import com.netease.yunxin.kit.common.utils.removeWhen
import com.netease.yunxin.kit.corekit.XKitLog
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.corekit.im2.provider.ConversationProvider
import com.netease.yunxin.kit.corekit.im2.provider.V2MessageProvider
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
import com.netease.yunxin.kit.roomkit.api.model.NEYidunAntiSpamRes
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
import com.netease.yunxin.kit.roomkit.impl.repository.GsonBuilder
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import java.io.File
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.yunxin.kit.corekit.model.ErrorMsg
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Every mutable field below is a plain collection or var with no locking, touched both by SDK
 * observer callbacks and by the suspend and callback-based public methods.
 */
@Suppress("TooManyFunctions")
internal class IMRepositoryImplV2(
) : IMRepository {

    /**
     * Set on every loginByAuthType call from IMKitClient.hasLogin(); when true, logout leaves the
     * IM session alone and only detaches this repository's observers.
     */
    private var reuseIM = false

    /**
     * A plain HashSet, so adding the same listener twice keeps one entry; notifyAuthEvent iterates
     * a copy so a listener may remove itself while being notified.
     */
    private val authListeners = hashSetOf<IMAuthListener>()
    /**
     * Receives incoming chatroom messages, attachment progress and anti-spam results, all reported
     * with the caller's message key when one is registered.
     */
    private val chatroomMessageListeners = ListenerRegistry<IMChatroomMessageListener>()
    /**
     * Fed only by the upload and download progress observer, keyed by the transfer key that the
     * SDK reports.
     */
    private val fileTransferListeners = ListenerRegistry<NEFileTransferListener>()

    /**
     * Notified from conversationListener with one-to-one conversation changes only.
     */
    private val recentContactMessageListeners = ListenerRegistry<IMRecentSessionListener>()
    /**
     * Notified when a cached one-to-one message is deleted; messages never cached produce no
     * callback.
     */
    private val recentContactMessageDeletedListeners = ListenerRegistry<IMSessionMessageDeletedListener>()
    /**
     * Notified once per conversation whose whole history was cleared, for any conversation type.
     */
    private val recentContactMessageAllDeletedListeners = ListenerRegistry<IMSessionMessageAllDeletedListener>()

    /**
     * A single slot, not a registry: each observePassThroughData call replaces the previous
     * action, and null stops delivery without detaching the SDK observer.
     */
    private var passThroughAction: ((String) -> Unit)? = null
    /**
     * A single slot receiving one-to-one custom messages, one call per conversation per incoming
     * batch; when it is null, messages are still cached.
     */
    private var receiveSessionAction: ((List<IMCustomSessionMessage>) -> Unit)? = null

    /**
     * Lets setupObservers ignore a repeat of the current state, so attaching twice does not
     * double-register SDK observers and detaching twice does not clear caches twice.
     */
    private var registered: Boolean = false

    /**
     * Created lazily so the same instance is passed to both the register and unregister calls of
     * observeReceiveMessage.
     */
    private val chatroomMsgObserver: Observer<List<ChatRoomMessage>> by lazy {
        Observer { messages ->
            messages.filter {
                // Drops messages for rooms not in joinedChatroomIds, including rooms that were
                // left or whose join has not yet succeeded. Grouping by room gives each listener
                // one call per room per batch; a group whose messages all convert to null is still
                // delivered as an empty list.
                it.sessionType == SessionTypeEnum.ChatRoom && joinedChatroomIds.contains(it.sessionId)
            }.groupBy { it.sessionId }
                .mapValues { entry ->
                    entry.value.mapNotNull { convertChatroomMessage(it) }
                }
                .forEach { (chatroomId, chatroomMessages) ->
                    chatroomMessageListeners.notifyListeners {
                        // Runs inside the registry's notification loop, so every listener receives
                        // the same converted list for that room.
                        onReceiveIMChatroomMessage(chatroomId, chatroomMessages)
                    }
                }
        }
    }

    /**
     * Resolved on first use, which must come after the SDK has been initialized.
     */
    private val chatRoomService  : ChatRoomService by lazy {
        NIMClient.getService(ChatRoomService::class.java)
    }

    /**
     * Seeded from the SDK's login status on first access and afterwards updated only by
     * loginListener.onLoginStatus; true means fully logged in, any other status is false.
     */
    private val curLoginStatus by lazy {
        MutableStateFlow(
            currentLoginStatus() == V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINED
        )
    }
    /**
     * Read from roomKitOptions.extras["imAuthType"] in initialize, only when this repository
     * initializes the SDK itself; a non-Int value becomes null.
     */
    private var authType : Int? = null //IM认证方式
    /**
     * Read from extras["imDynamicToken"] alongside authType and handed out by the auth and token
     * providers each time the SDK asks.
     */
    private var imDynamicToken : String? = null//IM动态Token



    /**
     * Queries the SDK directly each time rather than reading curLoginStatus, so it reflects the
     * SDK's state even before the listener has fired.
     */
    private fun currentLoginStatus(): V2NIMLoginStatus {
        return NIMClient.getService(V2NIMLoginService::class.java).loginStatus
    }

    /**
     * Returns at once when already logged in; otherwise suspends until curLoginStatus first turns
     * true. It has no timeout of its own, so callers bound it, as joinChatroom does with
     * withTimeout.
     */
    private suspend fun ensureLoggedIn() {
        if (curLoginStatus.value) {
            return
        }
        // first { it } completes on the first true value, and cancellation of the caller ends the
        // wait.
        curLoginStatus.first { it }
    }

    /**
     * Registered once, as both login listener and login detail listener, in
     * onInitializationCompleted; it is never removed.
     */
    private val loginListener = object : V2LoginListenerAdapter(){
        override fun onConnectStatus(status: V2NIMConnectStatus?) {
            super.onConnectStatus(status)
            // A disconnect counts as NET_BROKEN only while the SDK is not logged out, so the
            // disconnect that follows an explicit logout does not produce a network event.
            if (V2NIMConnectStatus.V2NIM_CONNECT_STATUS_DISCONNECTED == status && currentLoginStatus() != V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGOUT) {
                notifyAuthEvent(IMAuthEvent.NET_BROKEN)
            }
        }

        override fun onKickedOffline(detail: V2NIMKickedOfflineDetail?) {
            super.onKickedOffline(detail)
            // Forwarded without inspecting the kick detail, so every kick reason maps to the same
            // KICK_OUT event.
            notifyAuthEvent(IMAuthEvent.KICK_OUT)
        }

        override fun onLoginStatus(status: V2NIMLoginStatus?) {
            super.onLoginStatus(status)
            // Updated before listeners are notified, so coroutines parked in ensureLoggedIn resume
            // on LOGINED; statuses such as logging-in or null set the flow to false.
            curLoginStatus.update { status == V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINED }
            // Only LOGOUT and LOGINED produce an auth event; any other status, including null,
            // updates the flow and then returns silently.
            val event = when (status) {
                V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGOUT -> IMAuthEvent.LOGGED_OUT
                V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINED -> IMAuthEvent.LOGGED_IN
                else -> null
            }
            event ?: return
            notifyAuthEvent(event)
        }
    }

    /**
     * Lazy so one instance serves both register and unregister; notifications with null data or an
     * empty body are not forwarded.
     */
    private val _passThroughObserver: Observer<PassthroughNotifyData> by lazy {
        Observer { data ->
            if (data != null && !data.body.isNullOrEmpty()) {
                passThroughAction?.invoke(data.body)
            }
        }
    }

    /**
     * Keeps v2MsgCache in step with the server: cached on receipt, evicted on single or
     * whole-conversation deletion.
     */
    private val v2MessageListener = object : V2NIMMessageListenerAdapter(){
        override fun onClearHistoryNotifications(emptyNotifications: MutableList<V2NIMClearHistoryNotification>?) {
            // The whole per-conversation map is removed and cleared, and listeners are told even
            // when nothing was cached; non one-to-one conversations are reported with session type
            // None.
            emptyNotifications?.forEach { notification ->
                //清缓存
                v2MsgCache.remove(notification.conversationId)?.clear()
                //通知UI层
                val sessionId = V2NIMConversationIdUtil.conversationTargetId(notification.conversationId)
                // Session id and type are derived back from the conversation id, so listeners
                // receive the same identifiers used by the room-level APIs.
                val sessionType = V2NIMConversationIdUtil.conversationType(notification.conversationId)
                val roomSessionType = toRoomSessionType(sessionType)
                recentContactMessageAllDeletedListeners.notifyListeners {
                    onSessionMessageAllDeleted(sessionId, roomSessionType)
                }
            }
        }

        override fun onMessageDeletedNotifications(notifications: MutableList<V2NIMMessageDeletedNotification>?) {
            notifications?.forEach { notification ->
                //清缓存
                val messageServerId = notification.messageRefer.messageClientId
                val sessionId = notification.messageRefer.conversationId
                val conversationType = notification.messageRefer.conversationType
                // Removing from the cache also yields the message to report; when the message was
                // never cached, or the conversation is not one-to-one, nothing is reported.
                val message = v2MsgCache[sessionId]?.remove(messageServerId)
                //通知UI层
                if (null != message && conversationType == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P) {
                    // The deleted message is rebuilt from the cached copy, because the
                    // notification itself carries only a reference.
                    val deletedMessage = message.let { convertToIMCustomSessionMessage(it) }
                    recentContactMessageDeletedListeners.notifyListeners {
                        onSessionMessageDeleted(deletedMessage)
                    }
                }
            }
        }

        // A null batch is ignored; an empty one passes the filter with no groups and does nothing.
        override fun onReceiveMessages(messages: MutableList<V2NIMMessage>?) {
            if (messages == null) return
            messages.filter {
                // Only one-to-one custom messages are cached and forwarded; text, media and team
                // messages are ignored here.
                it.conversationType == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P && it.messageType == V2NIMMessageType.V2NIM_MESSAGE_TYPE_CUSTOM
            }.groupBy { it.conversationId }
                .forEach { msgGroup ->
                    //1.存缓存
                    v2MsgCache.getOrPut(msgGroup.key) { mutableMapOf() }
                        .also { cache ->
                            msgGroup.value.forEach {
                                // Keyed by client id, so a message delivered twice overwrites its
                                // earlier cache entry instead of duplicating it.
                                cache[it.messageClientId] = it
                            }
                        }
                    //2.通知UI层
                    val customSessionMessages = msgGroup.value.map { message ->
                        message.let { convertToIMCustomSessionMessage(it) }
                    }
                    // Invoked per conversation, so a batch spanning two peers produces two calls.
                    receiveSessionAction?.invoke(customSessionMessages)
                }
        }
    }

    /**
     * Translates SDK conversation changes into room session change records for
     * recentContactMessageListeners.
     */
    private val conversationListener = object : V2ConversationListenerAdapter() {
        override fun onConversationChanged(conversations: MutableList<V2NIMConversation>?) {
            // A null change list ends the callback without notifying anyone.
            val changedElement = conversations ?: return
            val changeList = changedElement.filter {
                    // Only one-to-one conversations are reported; every other type is dropped
                    // before mapping.
                    it.type == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P
                }.map { conversation ->
                    val sessionId = V2NIMConversationIdUtil.conversationTargetId(conversation.conversationId)
                    val sessionType = toRoomSessionType(conversation.type)
                    // A conversation without a last message yields a null sender, an empty message
                    // id, an empty attachment and time 0.
                    val senderId = conversation.lastMessage?.messageRefer?.senderId
                    // The conversation name is passed as the sender nickname in the change record.
                    val contactId = conversation.name
                    val sessionServerId = conversation.lastMessage?.messageRefer?.messageClientId ?: ""
                    // The unread count comes straight from the SDK's conversation, not from this
                    // repository's cache.
                    val unreadCount = conversation.unreadCount
                    val text = conversation.lastMessage?.attachment?.raw ?: ""
                    val timestamp = conversation.lastMessage?.messageRefer?.createTime ?: 0L
                    IMCustomSessionChange(
                        sessionId = sessionId,
                        sessionType = sessionType,
                        time = timestamp,
                        messageId = sessionServerId,
                        fromAccount = senderId,
                        fromNick = contactId,
                        unreadCount = unreadCount,
                        attachment = text
                    )
                }
            // Listeners are not called when the batch held no one-to-one conversations.
            if (changeList.isNotEmpty()) {
                recentContactMessageListeners.notifyListeners {
                    onReceiveIMRecentSessionMessage(changeList)
                }
            }
        }
    }
    /**
     * Handles status updates of any chatroom message; the anti-spam part runs even for rooms not
     * in joinedChatroomIds, while the completion part requires a joined room.
     */
    private val chatroomMsgStatusObserver = Observer<ChatRoomMessage> { message ->
        val attachment = message.attachment
        try {
            // An empty or null anti-spam result skips parsing; a JSON parse error is logged and
            // does not stop the attachment check below.
            if (!message.yidunAntiSpamRes.isNullOrEmpty()) {
                val antiSpamRes = GsonBuilder.gson.fromJson(message.yidunAntiSpamRes, NEYidunAntiSpamRes::class.java)
                notifyAntiSpamMessageIntercepted(message.uuid, antiSpamRes)
            }
        } catch (e: Exception) {
            RoomLog.e(TAG, "notifyAntiSpamMessageIntercepted exception", e)
        }
        // A finished transfer is reported as a final progress of size over size, so listeners see
        // completion through the same progress callback.
        if (attachment is FileAttachment && joinedChatroomIds.contains(message.sessionId) &&
            message.attachStatus == AttachStatusEnum.transferred
        ) {
            notifyMessageAttachmentProgress(message.uuid, attachment.size, attachment.size)
        }
    }
    /**
     * Forwards raw attachment progress; the uuid is turned into the caller's message key inside
     * notifyMessageAttachmentProgress when one is registered.
     */
    private val chatroomMsgAttachmentObserver = Observer<AttachmentProgress> {
        notifyMessageAttachmentProgress(it.uuid, it.transferred, it.total)
    }
    /**
     * Covers uploads started through uploadFile as well as other NOS transfers, reported under the
     * NOS key rather than a message uuid.
     */
    private val fileTransferProgressObserver = Observer<NosTransferProgress> {
        notifyFileTransferProgress(it.key, it.transferred, it.total)
    }

    /**
     * Added only after enterChatRoom succeeds and removed in leaveChatroom; it gates incoming
     * messages and attachment completion events.
     */
    private val joinedChatroomIds = mutableSetOf<String>()
    /**
     * Maps a caller-supplied message key to the uuid of the message being sent; entries live only
     * from before sending until the send result arrives.
     */
    private val key2Uuid = mutableMapOf<String, String>()
    /**
     * Messages by uuid for key lookup and for downloadAttachment; image and file conversions add
     * entries, leaveChatroom drops a room's entries and clearCacheData drops all.
     */
    private val uuid2Msg = mutableMapOf<String, IMMessage>()

    /**
     * Conversation id to client id to V2 message; filled by received custom messages and by
     * getSessionMessagesHistory, and read by deleteSessionMessage.
     */
    private val v2MsgCache = mutableMapOf<String, MutableMap<String, V2NIMMessage>>()

    /**
     * Running downloads by message uuid; each entry is removed by its own completion callback, and
     * a second download of the same uuid replaces the earlier entry.
     */
    private val downloadAttachmentJobs = mutableMapOf<String, AbortableFuture<out Any>>()

    /**
     * Both maps must be written together, since getMsgKeyFromMsgUuid requires the uuid in uuid2Msg
     * before it scans key2Uuid.
     */
    private fun addMessage(key: String, msg: IMMessage) {
        uuid2Msg[msg.uuid] = msg
        key2Uuid[key] = msg.uuid
    }

    /**
     * Removes every key pointing at the uuid by scanning all entries, so the cost grows with the
     * number of pending keyed sends.
     */
    private fun removeMessage(uuid: String) {
        uuid2Msg.remove(uuid)
        key2Uuid.removeWhen { _, value -> value == uuid }
    }

    /**
     * Leaves joinedChatroomIds and downloadAttachmentJobs untouched; only message caches are
     * dropped.
     */
    private fun clearCacheData() {
        uuid2Msg.clear()
        key2Uuid.clear()

        v2MsgCache.clear()
    }

    /**
     * Iterates a snapshot list so listeners added or removed during dispatch do not disturb the
     * loop.
     */
    private fun notifyAuthEvent(event: IMAuthEvent) {
        authListeners.toList().forEach { listener -> listener.onIMAuthEvent(event) }
    }

    private fun notifyFileTransferProgress(key: String, transferred: Long, total: Long) {
        fileTransferListeners.notifyListeners {
            onFileTransferProgress(key, transferred, total)
        }
    }

    /**
     * The key is resolved inside the loop, once per listener, falling back to the uuid when no
     * caller key is registered.
     */
    private fun notifyMessageAttachmentProgress(uuid: String, transferred: Long, total: Long) {
        chatroomMessageListeners.notifyListeners {
            val key = getMsgKeyFromMsgUuid(uuid) ?: uuid
            onIMMessageAttachmentProgress(key, transferred, total)
        }
    }

    /**
     * Uses the same key-or-uuid rule as attachment progress, so the caller sees the key it passed
     * when sending.
     */
    private fun notifyAntiSpamMessageIntercepted(uuid: String, res: NEYidunAntiSpamRes) {
        chatroomMessageListeners.notifyListeners {
            val key = getMsgKeyFromMsgUuid(uuid) ?: uuid
            onIMAntiSpamMessageIntercepted(key, res)
        }
    }

    /**
     * Returns null unless the uuid is in uuid2Msg; otherwise a linear scan. Example: a send with
     * key "k1" stores u→msg and "k1"→u, so u yields "k1"; a received image u2 is in uuid2Msg only
     * and yields null.
     */
    private fun getMsgKeyFromMsgUuid(uuid: String): String? {
        if (!uuid2Msg.containsKey(uuid)) {
            return null
        }
        return key2Uuid.entries.firstOrNull { it.value == uuid }?.key
    }

    /**
     * Sender name prefers a non-empty nickname from the message extension, else fromNick. The
     * image, file and notification branches cast the attachment to the type matching msgType, and
     * unsupported message types return null, which callers drop.
     */
    private fun convertChatroomMessage(message: ChatRoomMessage): IMChatroomMessage? {
        val sender = message.chatRoomMessageExtension?.senderNick
            ?.takeIf { it.isNotEmpty() }
            ?: message.fromNick
        val avatar = message.chatRoomMessageExtension?.senderAvatar
        return when (message.msgType) {
            MsgTypeEnum.text -> {
                println("convertChatroomMessage: ${message.content} ${message.notifyTargetTags}")
                IMChatroomTextMessage(message.uuid, message.content, sender, avatar, message.time, message.remoteExtension)
            }
            MsgTypeEnum.image -> {
                // Caching received images by uuid lets downloadAttachment find them later.
                uuid2Msg[message.uuid] = message
                val attach = message.attachment as ImageAttachment
                IMChatroomImageMessage(
                    message.uuid,
                    attach.displayName,
                    attach.extension,
                    attach.md5,
                    attach.url,
                    attach.size,
                    attach.thumbPathForSave,
                    attach.pathForSave,
                    attach.width,
                    attach.height,
                    sender,
                    avatar,
                    message.time,
                    message.remoteExtension
                )
            }
            MsgTypeEnum.file -> {
                // Cached for the same reason as images: downloadAttachment looks messages up only
                // in uuid2Msg.
                uuid2Msg[message.uuid] = message
                val attach = message.attachment as FileAttachment
                IMChatroomFileMessage(
                    message.uuid,
                    attach.displayName,
                    attach.extension,
                    attach.md5,
                    attach.url,
                    attach.size,
                    attach.thumbPathForSave,
                    attach.pathForSave,
                    sender,
                    avatar,
                    message.time,
                    message.remoteExtension
                )
            }
            MsgTypeEnum.notification -> {
                val attach = message.attachment as ChatRoomNotificationAttachment
                // Only recall notifications carry a recalled message uuid; every other
                // notification type passes an empty string.
                val recallMsgUuid = if (attach is ChatRoomRecallAttachment) {
                    attach.msgUuid
                } else ""
                IMChatroomNotificationMessage(
                    message.uuid,
                    attach.type,
                    attach.operator,
                    attach.operatorNick,
                    avatar,
                    attach.targets,
                    attach.targetNicks,
                    message.time,
                    message.remoteExtension,
                    recallMsgUuid
                )
            }
            // Custom messages pass the raw attachment string, or an empty string when it is null.
            MsgTypeEnum.custom -> {
                IMChatroomCustomMessage(
                    message.uuid,
                    message.attachStr.orEmpty(),
                    sender,
                    avatar,
                    message.time,
                    message.remoteExtension
                )
            }
            else -> null
        }
    }



    /**
     * Sender name falls back from the extension nickname only when it is null, not when empty,
     * then to fromNick, then to "". A null chatroom type becomes COMMON, and the sender uuid and
     * receivers are parsed from the remote extension.
     */
    private fun convertToNERoomChatMessage(
        message: ChatRoomMessage,
        chatroomType: NEChatroomType?
    ): NERoomChatMessage? {
        val type = chatroomType ?: NEChatroomType.COMMON
        val sender = message.chatRoomMessageExtension?.senderNick
            ?: message.fromNick
            ?: ""
        val avatar = message.chatRoomMessageExtension?.senderAvatar
        val (fromUserUuid, toAccounts) =
            NERoomChatControllerImpl.parseChatroomMessageExtension(message.remoteExtension)
        return when (message.msgType) {
            // The text branch passes message.fromAccount where the other branches pass the parsed
            // fromUserUuid.
            MsgTypeEnum.text -> {
                RoomTextMessages(
                    message.uuid, message.fromAccount, sender, avatar, toAccounts, message.content,
                    message.time, type, message.remoteExtension
                )
            }
            MsgTypeEnum.image -> {
                // Same caching as in convertChatroomMessage; after a successful send this re-adds
                // the message just removed, so the sender can download its own attachment.
                uuid2Msg[message.uuid] = message
                val attach = message.attachment as ImageAttachment
                RoomImageMessages(
                    message.uuid,
                    fromUserUuid,
                    sender,
                    avatar,
                    toAccounts,
                    message.time,
                    attach.displayName,
                    attach.extension,
                    attach.md5,
                    attach.url,
                    attach.size,
                    attach.thumbPathForSave,
                    attach.pathForSave,
                    attach.width,
                    attach.height,
                    type,
                    message.remoteExtension
                )
            }
            MsgTypeEnum.file -> {
                uuid2Msg[message.uuid] = message
                val attach = message.attachment as FileAttachment
                RoomFileMessages(
                    message.uuid,
                    fromUserUuid,
                    sender,
                    avatar,
                    toAccounts,
                    message.time,
                    attach.displayName,
                    attach.extension,
                    attach.md5,
                    attach.url,
                    attach.size,
                    attach.thumbPathForSave,
                    attach.pathForSave,
                    type,
                    message.remoteExtension
                )
            }
            MsgTypeEnum.notification -> {
                val attach = message.attachment as ChatRoomNotificationAttachment
                // Only member enter, member exit and recall map to named event types; every other
                // notification type becomes UNDEFINED.
                val eventType = when (attach.type) {
                    NotificationType.ChatRoomMemberIn -> NERoomChatEventType.ENTER
                    NotificationType.ChatRoomMemberExit -> NERoomChatEventType.EXIT
                    NotificationType.ChatRoomRecall -> NERoomChatEventType.RECALL
                    else -> NERoomChatEventType.UNDEFINED
                }
                // The target is the notification's sender account, with an empty nickname when
                // fromNick is null.
                val target = if (message.fromAccount != null) {
                    RoomMemberObserverImpl(message.fromAccount, message.fromNick ?: "")
                } else null
                // Targets are paired with nicknames by position; a shorter or null nickname list
                // gives "" for the unmatched accounts.
                val targets = attach.targets?.mapIndexed { index, account ->
                    RoomMemberObserverImpl(account, attach.targetNicks?.getOrNull(index) ?: "")
                }

                RoomNotificationMessages(
                    message.uuid,
                    fromUserUuid,
                    sender,
                    avatar,
                    toAccounts?.toMutableList(),
                    message.time,
                    eventType,
                    target,
                    targets,
                    getMsgKeyFromMsgUuid(message.uuid),
                    type,
                    message.remoteExtension
                )
            }
            MsgTypeEnum.custom -> {
                RoomCustomMessages(
                    message.uuid, fromUserUuid, sender, avatar, toAccounts,
                    message.attachStr.orEmpty(), message.time, type, message.remoteExtension
                )
            }
            else -> null
        }
    }

    /**
     * Builds the listener-facing record from a V2 message; the nickname is always empty here
     * because the V2 message is not asked for one.
     */
    private fun convertToIMCustomSessionMessage(
        message: V2NIMMessage
    ): IMCustomSessionMessage {
        val senderId = message.senderId
        val sessionType = toRoomSessionType(message.conversationType)
        // Creation time and client id become the record's time and message id, matching the keys
        // held in v2MsgCache.
        val timestamp = message.createTime
        val text = message.attachment?.raw ?: ""
        // The session id is the conversation's target account, i.e. the peer of the P2P session.
        val sessionId = V2NIMConversationIdUtil.conversationTargetId(message.conversationId)
        val sessionServerId = message.messageClientId

        return IMCustomSessionP2PMessage(
            sessionId = sessionId,
            sessionType = sessionType,
            time = timestamp,
            messageId = sessionServerId,
            fromNick = "",
            fromAccount = senderId,
            attachment = text
        )
    }

    /**
     * Same identifiers as convertToIMCustomSessionMessage, but as the public session message type
     * returned by history and unread queries.
     */
    private fun convertToSessionMessage(message: V2NIMMessage): NERoomSessionMessage {
        return NERoomSessionMessage(
            V2NIMConversationIdUtil.conversationTargetId(message.conversationId),
            toRoomSessionType(message.conversationType),
            message.messageClientId,
            message.attachment?.raw ?: "",
            message.createTime
        )
    }

    /**
     * Only P2P maps through; every other SDK session type collapses to None.
     */
    private fun toRoomSessionType(sessionType: SessionTypeEnum): NERoomSessionTypeEnum {
        return when (sessionType) {
            SessionTypeEnum.P2P -> NERoomSessionTypeEnum.P2P
            else -> NERoomSessionTypeEnum.None
        }
    }

    /**
     * The V2 counterpart: every conversation type other than P2P becomes None.
     */
    private fun toRoomSessionType(sessionType: V2NIMConversationType): NERoomSessionTypeEnum {
        return when (sessionType) {
            V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P -> NERoomSessionTypeEnum.P2P
            else -> NERoomSessionTypeEnum.None
        }
    }

    /**
     * Reverse mapping used to build conversation ids; None and any other room type become
     * SessionTypeEnum.None.
     */
    private fun toIMSessionType(roomSessionType: NERoomSessionTypeEnum): SessionTypeEnum {
        return when (roomSessionType) {
            NERoomSessionTypeEnum.P2P -> SessionTypeEnum.P2P
            else -> SessionTypeEnum.None
        }
    }

    /**
     * Combines the peer id and mapped type into the V2 conversation id that keys v2MsgCache and
     * the V2 provider calls.
     */
    private fun conversationId(sessionId: String?, sessionType: NERoomSessionTypeEnum): String {
        return V2NIMConversationIdUtil.conversationId(sessionId, toIMSessionType(sessionType))
    }

    /**
     * Shared send path for text, image and file. It validates the room and receivers, builds the
     * message only after validation, registers the caller key, sends and reports the converted
     * message or the SDK error, and drops the key on both outcomes.
     */
    private suspend fun sendChatroomMessage(
        roomId: String?,
        users: List<String>?,
        messageKey: String?,
        messageFactory: () -> ChatRoomMessage,
        senderExtension: Map<String, Any?>?,
        chatroomType: NEChatroomType?,
        callback: NECallback<NERoomChatMessage>?
    ) {
        RoomLog.d(TAG, "Send chatroom message roomId: $roomId, receivers: ${users?.joinToString()} messageKey: $messageKey senderExtension: $senderExtension")
        // Null or empty room ids fail with -1 before the message factory runs, so no file is read
        // for an invalid request.
        if (roomId.isNullOrEmpty()) {
            RoomLog.e(TAG, "Send chatroom message fail: empty roomId")
            callback?.onResult(-1, "RoomId is empty")
            return
        }
        // A null receiver list passes this check, since null == true is false; only a list
        // containing an empty account is rejected.
        if (users?.any { it.isEmpty() } == true) {
            callback?.onResult(-1, "Receivers is empty")
            return
        }
        // The factory runs here, after validation, so image and file messages are created only for
        // valid requests.
        val message = messageFactory()

        // The sender extension replaces the message's remote extension wholesale;
        // convertToNERoomChatMessage later parses the sender uuid and receivers from it.
        senderExtension?.let { message.remoteExtension = senderExtension }
        // Receivers are set only for a non-empty list; null or empty sends to the whole room.
        users.ifNotEmpty { message.toAccounts = it.toList() }
        // Registered before sending so that progress and anti-spam events fired during the upload
        // report the caller's key instead of the uuid.
        messageKey?.let { addMessage(it, message) }

        // Suspends until the SDK callback fires; await turns failures and exceptions into a failed
        // ResultInfo instead of throwing.
        val result = chatRoomService.sendMessage(message, true).await()
        if (result.success) {
            RoomLog.d(TAG, "Send chatroom message success")
            // After removal, later progress or anti-spam events for this uuid report the uuid
            // itself rather than the key.
            removeMessage(message.uuid)
            callback?.onResult(0, "Success", convertToNERoomChatMessage(message, chatroomType))
        } else {
            RoomLog.e(TAG, "Send chatroom message failed, msg:${result.msg}")
            removeMessage(message.uuid)
            // An SDK failure without an error message is reported with code -1 and a null message.
            callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
        }
    }

    /**
     * Rejects null or empty text before any room validation, with code -1.
     */
    override suspend fun sendChatroomTextMessage(
        roomId: String?,
        users: List<String>?,
        text: String?,
        senderExtension: Map<String, Any?>?,
        chatroomType: NEChatroomType?,
        callback: NECallback<NERoomChatMessage>?
    ) {
        if (text.isNullOrEmpty()) {
            callback?.onResult(-1, "Message is empty")
            return
        }
        sendChatroomMessage(
            roomId = roomId,
            users = users,
            messageKey = null,
            messageFactory = { ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text) },
            senderExtension = senderExtension,
            chatroomType = chatroomType,
            callback = callback
        )
    }

    /**
     * Checks that the file exists before delegating; the caller's message key goes along so
     * attachment progress can be matched to it.
     */
    override suspend fun sendChatroomImageMessage(
        roomId: String?,
        users: List<String>?,
        messageKey: String?,
        filePath: String?,
        senderExtension: Map<String, Any?>?,
        chatroomType: NEChatroomType?,
        callback: NECallback<NERoomChatMessage>?
    ) {
        // A null filePath makes the File constructor throw before any callback runs.
        val file = File(filePath)
        if (!file.exists()) {
            callback?.onResult(-1, "Image file not exists: $filePath")
            return
        }
        sendChatroomMessage(
            roomId = roomId,
            users = users,
            messageKey = messageKey,
            messageFactory = {
                ChatRoomMessageBuilder.createChatRoomImageMessage(
                    roomId,
                    file,
                    file.name
                )
            },
            senderExtension = senderExtension,
            chatroomType = chatroomType,
            callback = callback
        )
    }

    /**
     * Same flow as images, with a file attachment built from the file and its name.
     */
    override suspend fun sendChatroomFileMessage(
        roomId: String?,
        users: List<String>?,
        messageKey: String?,
        filePath: String?,
        senderExtension: Map<String, Any?>?,
        chatroomType: NEChatroomType?,
        callback: NECallback<NERoomChatMessage>?
    ) {
        // As for images, a null path throws here and a missing file fails with -1.
        val file = File(filePath)
        if (!file.exists()) {
            callback?.onResult(-1, "File not exists: $filePath")
            return
        }
        sendChatroomMessage(
            roomId = roomId,
            users = users,
            messageKey = messageKey,
            messageFactory = {
                ChatRoomMessageBuilder.createChatRoomFileMessage(
                    roomId,
                    file,
                    file.name
                )
            },
            senderExtension = senderExtension,
            chatroomType = chatroomType,
            callback = callback
        )
    }

    /**
     * Sends a custom message to the whole room; empty content is rejected before the room id is
     * checked.
     */
    override suspend fun sendBroadcastCustomMessage(
        roomId: String?,
        message: String?,
        senderExtension: Map<String, Any?>?,
        chatroomType: NEChatroomType?,
        callback: NECallback<NERoomChatMessage>?
    ) {
        if (message.isNullOrEmpty()) {
            callback?.onResult(-1, "Message is empty")
            return
        }
        sendBroadcastMessage(
            roomId = roomId,
            messageKey = null,
            messageFactory = {
                ChatRoomMessageBuilder.createChatRoomCustomMessage(
                    roomId,
                    CustomMessageConfig(),
                    message
                )
            },
            senderExtension = senderExtension,
            chatroomType = chatroomType,
            callback = callback
        )
    }

    /**
     * Mirrors sendChatroomMessage without receiver validation or toAccounts, so the message always
     * goes to the whole room.
     */
    private suspend fun sendBroadcastMessage(
        roomId: String?,
        messageKey: String?,
        messageFactory: () -> ChatRoomMessage,
        senderExtension: Map<String, Any?>?,
        chatroomType: NEChatroomType?,
        callback: NECallback<NERoomChatMessage>?
    ) {
        RoomLog.d(TAG, "Send broadcast message roomId: $roomId, messageKey: $messageKey senderExtension: $senderExtension")
        // Same room-id rule and failure code as the targeted send path.
        if (roomId.isNullOrEmpty()) {
            RoomLog.e(TAG, "Send broadcast message fail: empty roomId")
            callback?.onResult(-1, "RoomId is empty")
            return
        }
        val message = messageFactory()

        senderExtension?.let { message.remoteExtension = senderExtension }
        messageKey?.let { addMessage(it, message) }

        // Suspends until the SDK reports success or failure; the caller's key, if any, is removed
        // on either result.
        val result = chatRoomService.sendMessage(message, true).await()
        if (result.success) {
            RoomLog.d(TAG, "Send broadcast message success")
            removeMessage(message.uuid)
            callback?.onResult(0, "Success", convertToNERoomChatMessage(message, chatroomType))
        } else {
            RoomLog.e(TAG, "Send broadcast message failed, msg:${result.msg}")
            removeMessage(message.uuid)
            callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
        }
    }

    /**
     * Works only for messages present in uuid2Msg: ones converted from received or fetched image
     * and file messages, or sent with a key and then converted.
     */
    override fun downloadAttachment(
        messageUuid: String,
        isThumbAttachment: Boolean,
        callback: NECallback<in Unit>?
    ) {
        val message = uuid2Msg[messageUuid]
        if (message == null) {
            callback?.onResult(-1, "Message not exists")
            return
        }
        // The cached message is cast to ChatRoomMessage, so only chatroom messages are expected in
        // uuid2Msg.
        val future = chatRoomService.downloadAttachment(message as ChatRoomMessage, isThumbAttachment)
        if (future == null) {
            callback?.onResult(-1, "Message attachment error")
            return
        }
        // Stored before the callback is attached so cancelDownloadAttachment can find it while the
        // download runs.
        downloadAttachmentJobs[messageUuid] = future
        future.setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                RoomLog.d(TAG, "Download attachment success")
                downloadAttachmentJobs.remove(messageUuid)
                callback?.onResult(0, "Success")
            }

            override fun onFailed(code: Int) {
                RoomLog.e(TAG, "Download attachment failed, code:$code")
                downloadAttachmentJobs.remove(messageUuid)
                callback?.onResult(code, "Download attachment failed")
            }

            override fun onException(exception: Throwable?) {
                RoomLog.e(TAG, "Download attachment exception: $exception")
                downloadAttachmentJobs.remove(messageUuid)
                callback?.onResult(-1, "Download attachment exception: ${exception?.message}")
            }
        })
    }

    /**
     * Succeeds as soon as abort is requested; the job entry is left for the download's own
     * callback to remove.
     */
    override fun cancelDownloadAttachment(messageUuid: String, callback: NECallback<in Unit>?) {
        val future = downloadAttachmentJobs[messageUuid]
        if (future == null) {
            callback?.onResult(-1, "Download job not exists")
            return
        }
        future.abort()
        callback?.successWith(Unit)
    }

    /**
     * A null parameter or null session id fails with -1. Limit defaults to 20 and the time bounds
     * to 0, and the search order maps through directionEnum.
     */
    override fun getSessionMessagesHistory(param: NERoomGetSessionMessagesHistoryParam?,
                                           callback: NECallback<List<NERoomSessionMessage>>) {
        val sessionId = param?.sessionId
        if (sessionId == null) {
            RoomLog.d(TAG, "getSessionMessagesHistory onFailed,sessionId is null")
            callback.onResult(-1,"sessionId is null")
            return
        }
        RoomLog.d(TAG, "getSessionMessagesHistory param:$param")
        val conversationId = conversationId(sessionId, param.sessionType)
        val option = V2NIMMessageListOption.V2NIMMessageListOptionBuilder.builder(conversationId)
            .withLimit(param.limit ?: 20)
            .withBeginTime(param.fromTime ?: 0L)
            .withEndTime(param.toTime ?: 0L)
            .withDirection(directionEnum(param.order))
            .build()
        // Every returned message is stored in v2MsgCache under its client id, which is what makes
        // it deletable later through deleteSessionMessage.
        V2MessageProvider.getMessageList(option, FetchCallbackAdapter(callback) { result: List<V2NIMMessage>? ->
            val sessionMessages = v2MsgCache.getOrPut(
                conversationId
            ) { mutableMapOf() }
            // A null result becomes an empty list, and conversion keeps the order the provider
            // returned.
            result?.map { message ->
                sessionMessages[message.messageClientId] = message
                convertToSessionMessage(message)
            }?.toList() ?: emptyList()
        })
    }

    /**
     * FORWARD maps to descending and BACKWARD to ascending; a null order also gives ascending,
     * matching BACKWARD.
     */
    private fun directionEnum(order: NEMessageSearchOrder?): V2NIMMessageQueryDirection {
        return when (order) {
            NEMessageSearchOrder.FORWARD -> V2NIMMessageQueryDirection.V2NIM_QUERY_DIRECTION_DESC
            NEMessageSearchOrder.BACKWARD -> V2NIMMessageQueryDirection.V2NIM_QUERY_DIRECTION_ASC
            else ->  V2NIMMessageQueryDirection.V2NIM_QUERY_DIRECTION_ASC
        }
    }

    /**
     * Shared by both chatroom history queries; unsupported message types are dropped, and a null
     * value list is passed on as null with success.
     */
    private fun handleFetchChatroomHistoryMessages(result: ResultInfo<List<ChatRoomMessage>?>,
                                                   chatroomType: NEChatroomType?,
                                                   callback: NECallback<List<NERoomChatMessage>>?) {
        if (result.success) {
            val messages : List<NERoomChatMessage>? = result.value?.mapNotNull {
                convertToNERoomChatMessage(it, chatroomType)
            }
            callback?.onResult(0, "Success", messages)
        } else {
            RoomLog.e(TAG, "fetchChatroomHistoryMessages failed msg:${result.msg}")
            callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
        }
    }

    /**
     * No room-id check here: the id and option fields go straight to the SDK, and its error comes
     * back through the callback.
     */
    override suspend fun fetchChatroomHistoryMessages(
        roomId: String?,
        option: IMHistoryMessageSearchOption,
        chatroomType: NEChatroomType?,
        callback: NECallback<List<NERoomChatMessage>>?
    ) {
        val result = chatRoomService.pullMessageHistoryExType(
            roomId,
            option.startTime,
            option.limit,
            option.direction,
            option.typeEnums
        ).await()
        handleFetchChatroomHistoryMessages(result,chatroomType,callback)
    }

    override suspend fun fetchChatroomHistoryMessagesByTags(
        roomId: String,
        option: IMHistoryMessageSearchOption,
        chatroomType: NEChatroomType?,
        callback: NECallback<List<NERoomChatMessage>>?
    ) {
        // roomId must be numeric, since toLong throws for anything else. Querying older messages
        // uses startTime as the upper bound and reverses the order; otherwise startTime is the
        // lower bound.
        val param = GetMessagesByTagsParam(roomId.toLong(), option.tags).apply {
            val isQueryOld = option.direction == QueryDirectionEnum.QUERY_OLD
            this.limit = option.limit
            types = option.typeEnums.toList()
            if (isQueryOld) {
                this.toTime = option.startTime
            } else {
                this.fromTime = option.startTime
            }
            setReverse(isQueryOld)
        }
        val result = chatRoomService.getMessagesByTags(
            param
        ).await()
        handleFetchChatroomHistoryMessages(result,chatroomType,callback)
    }

    /**
     * Passes the SDK member list through unchanged, or its error code, -1 when none.
     */
    override suspend fun fetchChatRoomMembers(
        roomId: String?,
        queryType: MemberQueryType?,
        time: Long,
        limit: Int,
        callback: NECallback<List<ChatRoomMember>>?
    ) {
        val result = chatRoomService.fetchRoomMembers(roomId, queryType, time, limit).await()
        if (result.success) {
            callback?.onResult(0, "Success", result.value)
        } else {
            RoomLog.e(TAG, "fetchChatRoomMembers failed msg:${result.msg}")
            callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
        }
    }

    /**
     * Same reporting as fetchChatRoomMembers, including its log text.
     */
    override suspend fun fetchChatRoomMembersByIds(
        roomId: String?,
        accountIds: List<String>?,
        callback: NECallback<List<ChatRoomMember>>?
    ) {
        val result = chatRoomService.fetchRoomMembersByIds(roomId, accountIds).await()
        if (result.success) {
            callback?.onResult(0, "Success", result.value)
        } else {
            RoomLog.e(TAG, "fetchChatRoomMembers failed msg:${result.msg}")
            callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
        }
    }


    /**
     * The local cache is not touched here; onClearHistoryNotifications empties it when the SDK
     * reports the clear.
     */
    override suspend fun deleteAllSessionMessage(
        sessionId: String?,
        sessionType: NERoomSessionTypeEnum,
        callback: NECallback<Unit>?
    ) {
        RoomLog.d(TAG, "deleteAllSessionMessage  sessionId:$sessionId,sessionType:$sessionType")
        val conversationId = conversationId(sessionId, sessionType)
        val option =  V2NIMClearHistoryMessageOption.V2NIMClearHistoryMessageOptionBuilder.builder(conversationId).build()
        V2MessageProvider.clearHistoryMessage(option, VoidFetchCallback(callback))
    }

    override suspend fun deleteSessionMessage(
        sessionId: String?,
        sessionType: NERoomSessionTypeEnum,
        messageIdList: List<String>,
        callback: NECallback<Unit>?
    ) {
        RoomLog.d(TAG, "deleteSessionMessage sessionId:$sessionId,sessionType:$sessionType,messageIdList:$messageIdList")
        val conversationId = conversationId(sessionId, sessionType)
        // Only ids found in v2MsgCache are deleted; unknown ids are dropped silently, and when
        // none match an empty list is handed to the provider.
        val messages = messageIdList.mapNotNull { id ->
            v2MsgCache[conversationId]?.get(id)
        }
        V2MessageProvider.deleteMessages(messages.toList(), null, true, VoidFetchCallback(callback))
    }

    /**
     * Saves the new nickname with the role update; the result is neither awaited nor reported.
     */
    override suspend fun updateMyChatroomInfo(roomId: String?, nickname: String?) {
        chatRoomService.updateMyRoomRole(
            roomId,
            ChatRoomMemberUpdate().apply {
                this.nick = nickname
                this.isNeedSave = true
            },
            true,
            null
        )
    }

    /**
     * Builds the enter request, waits for login when needed, enters the room and marks it joined
     * on success.
     */
    override suspend fun joinChatroom(
        roomId: String,
        nickname: String?,
        avatar: String?,
        tags: String?,
        notifyTargetTags: String?,
        callback: NECallback<Unit>?
    ) {
        RoomLog.d(TAG, "joinChatroom roomId:$roomId,nickname:$nickname,tags:$tags,notifyTargetTags:$notifyTargetTags")
        // An empty room id fails at once with -1.
        if (TextUtils.isEmpty(roomId)) {
            callback?.onResult(-1, "joinChatroom onFailed,roomId isEmpty", null)
            return
        }
        val enterChatRoomData = EnterChatRoomData(roomId)
        // In dynamic-token mode the room is entered with the DYNAMIC ordinal as auth type, and the
        // provider returns the token read during initialize.
        if (isImDynamicTokenAuthType()) {
            val dynamicAuthType = NERoomIMAuthType.DYNAMIC
            enterChatRoomData.loginAuthType = dynamicAuthType.ordinal
            enterChatRoomData.setChatRoomAuthProvider { _, _ ->
                imDynamicToken!!
            }
            RoomLog.i(TAG, "enterChatRoom,loginAuthType:${dynamicAuthType.ordinal}")
        }
        if (!nickname.isNullOrEmpty()) {
            enterChatRoomData.nick = nickname
        }
        if (!avatar.isNullOrEmpty()) {
            enterChatRoomData.avatar = avatar
        }
        if (tags != null) {
            enterChatRoomData.tags = tags
        }
        if (notifyTargetTags != null) {
            enterChatRoomData.notifyTargetTags = notifyTargetTags
        }
        // Waits only when not in independent mode and not yet logged in. If login does not arrive
        // within 30 seconds, withTimeout throws out of this function and the callback is not
        // called.
        if (!enterChatRoomData.isIndependentMode && !curLoginStatus.value) {
            withTimeout(30000L) {
                ensureLoggedIn()
            }
        }
        val result = chatRoomService.enterChatRoom(enterChatRoomData).await()
        if (result.success) {
            RoomLog.d(TAG, "joinChatroom onSuccess")
            // Messages that arrived before this point were filtered out by chatroomMsgObserver as
            // belonging to an unjoined room.
            joinedChatroomIds.add(roomId)
            callback?.onResult(0, "joinChatroom success")
        } else {
            RoomLog.e(TAG, "joinChatroom onFailed,msg:${result.msg}")
            callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
        }
    }

    /**
     * Drops the room's cached messages, stops accepting its events, then exits; key2Uuid entries
     * for pending sends in this room are left in place.
     */
    override fun leaveChatroom(chatroomId: String) {
        RoomLog.d(TAG, "leaveChatroom roomId:$chatroomId")
        uuid2Msg.removeWhen { _, msg -> msg.sessionId == chatroomId }
        joinedChatroomIds.remove(chatroomId)
        chatRoomService.exitChatRoom(chatroomId)
    }

    override suspend fun updateChatroomTags(
        chatroomId: String?,
        tags: String?,
        notifyTargetTags: String?,
        callback: NECallback<Unit>?
    ) {
        RoomLog.d(TAG, "updateChatroomTags roomId:$chatroomId,tags:$tags,notifyTargetTags:$notifyTargetTags")
        // Tags and notify-target tags are sent together, so a null value is sent as null rather
        // than leaving the old value.
        val result = chatRoomService.updateChatRoomTags(
            chatroomId,
            ChatRoomTagsInfo().apply {
                this.tags = tags
                this.notifyTargetTags = notifyTargetTags
            }
        ).await()
        if (result.success) {
            RoomLog.d(TAG, "updateChatRoomTags onSuccess")
            callback?.onResult(0, "updateChatRoomTags success")
        } else {
            RoomLog.d(TAG, "updateChatRoomTags onFailed,msg:${result.msg}")
            callback?.onResult(result.msg?.code ?: -1, result.msg?.message)
        }
    }

    /**
     * Returns before the upload finishes; the URL or error arrives later through the callback, and
     * progress through fileTransferListeners.
     */
    override suspend fun uploadFile(
        file: File,
        mimeType: String?,
        callback: NECallback<in String>?
    ) {
        NIMClient.getService(NosService::class.java)
            .upload(file, mimeType)
            .setCallback(object : RequestCallback<String> {
                override fun onSuccess(url: String?) {
                    callback?.onResult(0, "Success", url)
                }

                override fun onFailed(code: Int) {
                    callback?.onResult(code, "Upload file failed")
                }

                override fun onException(exception: Throwable?) {
                    callback?.onResult(-1, "Upload file exception: ${exception?.message}")
                }
            })
    }

    /**
     * A synchronous throw from the SDK service is caught and reported as -1 with its message.
     */
    override suspend fun uploadLogs(callback: NECallback<in String>?) {
        RoomLog.e(TAG, "uploadLogs")
        try {
            NIMClient.getService(MiscService::class.java)
                .getSdkLogUpload(false, "", "")
                .setCallback(object : RequestCallback<String> {
                    override fun onSuccess(url: String?) {
                        callback?.onResult(0, "Success", url)
                    }

                    override fun onFailed(code: Int) {
                        callback?.onResult(code, "Upload logs failed")
                    }

                    override fun onException(exception: Throwable?) {
                        callback?.onResult(-1, "Upload logs exception: ${exception?.message}")
                    }
                })
        } catch (e: Throwable) {
            RoomLog.e(TAG, "uploadLogs failure", e)
            callback?.onResult(-1, e.message)
        }
    }

    /**
     * Auth events come from loginListener, which is attached only after initialization succeeds.
     */
    override fun addAuthListener(listener: IMAuthListener) {
        authListeners.add(listener)
    }

    override fun removeAuthListener(listener: IMAuthListener) {
        authListeners.remove(listener)
    }

    override fun addChatroomMessageListener(listener: IMChatroomMessageListener) {
        chatroomMessageListeners.addListener(listener)
    }

    override fun removeChatroomMessageListener(listener: IMChatroomMessageListener) {
        chatroomMessageListeners.removeListener(listener)
    }

    override fun addFileTransferListener(listener: NEFileTransferListener) {
        fileTransferListeners.addListener(listener)
    }
    override fun removeFileTransferListener(listener: NEFileTransferListener) {
        fileTransferListeners.removeListener(listener)
    }

    override fun addSessionChangeListener(listener: IMRecentSessionListener) {
        RoomLog.d(TAG, "addConversationChangeListener ")
        recentContactMessageListeners.addListener(listener)
    }

    override fun removeSessionChangeListener(listener: IMRecentSessionListener) {
        RoomLog.d(TAG, "removeConversationChangeListener ")
        recentContactMessageListeners.removeListener(listener)
    }

    override fun addSessionMessageDeletedListener(listener: IMSessionMessageDeletedListener) {
        RoomLog.d(TAG, "addSessionDeletedListener ")
        recentContactMessageDeletedListeners.addListener(listener)
    }

    override fun removeSessionMessageDeletedListener(listener: IMSessionMessageDeletedListener) {
        RoomLog.d(TAG, "removeSessionDeletedListener ")
        recentContactMessageDeletedListeners.removeListener(listener)
    }

    override fun addSessionMessageAllDeletedListener(listener: IMSessionMessageAllDeletedListener) {
        RoomLog.d(TAG, "addSessionAllDeletedListener ")
        recentContactMessageAllDeletedListeners.addListener(listener)
    }

    override fun removeSessionMessageAllDeletedListener(listener: IMSessionMessageAllDeletedListener) {
        RoomLog.d(TAG, "removeSessionAllDeletedListener ")
        recentContactMessageAllDeletedListeners.removeListener(listener)
    }


    /**
     * Initializes the SDK once per process. It succeeds early if already done or not in the main
     * process, and otherwise waits for the SDK's main-process init result before calling back.
     */
    override fun initialize(
        context: Context,
        roomKitOptions: NERoomKitOptions,
        imConfig: NEIMServerConfig?,
        callback: NECallback<Unit>
    ) {
        // hasInitialized is shared through the companion, so a second repository instance skips
        // setup.
        if (hasInitialized) {
            callback.successWith(Unit)
            return
        }
        // Secondary processes report success without touching the SDK.
        if (!context.isMainProcess()) {
            callback.successWith(Unit)
            return
        }
        // When the IM kit was already initialized elsewhere, options and dynamic-token extras are
        // not read and initialization counts as successful at once.
        if (!IMKitClient.hasInit()) {
            val options = SDKOptions().apply {
                this.sdkStorageRootPath = XKitLog.getNimSDKRootPath(context)
                this.serverConfig = imConfig.normalizeToServerAddresses()
                this.disableAwake = true
                this.appKey = roomKitOptions.appKey
                this.sessionReadAck = true
                // Tags the login with the device id and this app key as a JSON object.
                this.loginCustomTag = Gson().toJson(mapOf("deviceId" to DeviceId.value, "appId" to appKey))
                if (roomKitOptions.mixPushConfig != null) {
                    RoomLog.i(TAG, "mixPushConfig:${roomKitOptions.mixPushConfig}")
                    this.mixPushConfig = MixPushConfig.fromJson(
                        roomKitOptions.mixPushConfig.toJson()
                    )
                }
                //调用配置IM动态Token相关的逻辑
                try {
                    // A failure while reading extras is logged and leaves the remaining options as
                    // set.
                    val extras = roomKitOptions.extras
                    this@IMRepositoryImplV2.authType = extras["imAuthType"] as? Int
                    this@IMRepositoryImplV2.imDynamicToken = extras["imDynamicToken"] as? String

                    if (isImDynamicTokenAuthType()) {
                        // Asks this repository for the token each time the SDK authenticates, so
                        // the value held at that moment is used.
                        this.authProvider = AuthProvider { imDynamicToken }
                        RoomLog.i(TAG, "authProvider set for dynamic token")
                    }
                } catch (e : Exception) {
                    RoomLog.e(TAG, "e:$e")
                }
            }
            IMKitClient.init(context, options)
            val sdkLifecycleObserver = NIMClient.getService(SdkLifecycleObserver::class.java)
            // Registers for the init result and unregisters after the first event, so the callback
            // fires once; null or false counts as failure.
            sdkLifecycleObserver.observeMainProcessInitCompleteResult(object : Observer<Boolean> {
                override fun onEvent(result: Boolean?) {
                    sdkLifecycleObserver.observeMainProcessInitCompleteResult(this, false)
                    val success = result == true
                    onInitializationCompleted(success)
                    if (success) {
                        callback.successWith(Unit)
                    } else {
                        callback.onResult(-1, "IM initialize failed")
                    }
                }
            }, true)
        } else {
            // Attaches the login listeners even though this repository did not initialize the SDK.
            onInitializationCompleted(true)
            callback.successWith(Unit)
        }
    }

    /**
     * A null config yields null. Fields are copied one to one, with the kit's enums mapped to the
     * SDK's; null enum fields leave the SDK's defaults in place.
     */
    private fun NEIMServerConfig?.normalizeToServerAddresses(): ServerAddresses? {
        if (this == null) return null
        return ServerAddresses().also {
            it.module = this.module
            it.publicKeyVersion = this.version
            it.lbs = this.lbs
            it.lbsBackup = this.lbsBackup?.toList()
            it.defaultLink = this.link
            it.defaultLinkBackup = this.linkBackup?.toList()
            it.nosUploadLbs = this.nosLbs
            it.nosUploadDefaultLink = this.nosUploader
            it.nosUpload = this.nosUploaderHost
            it.nosSupportHttps = this.httpsEnabled
            it.nosDownloadUrlFormat = this.nosDownloader
            it.nosDownload = this.nosAccelerateHost
            it.nosAccess = this.nosAccelerate
            it.ntServerAddress = this.ntServer
            it.bdServerAddress = this.bdServer
            it.dedicatedClusteFlag = this.dedicatedClusteFlag
            this.negoKeyNeca?.let { key -> it.negoKeyNeca = when (key) {
                NEIMServerConfig.AsymmetricType.RSA -> AsymmetricType.RSA
                NEIMServerConfig.AsymmetricType.SM2 -> AsymmetricType.SM2
                NEIMServerConfig.AsymmetricType.RSA_OAEP_1 -> AsymmetricType.RSA_OAEP_1
                NEIMServerConfig.AsymmetricType.RSA_OAEP_256 -> AsymmetricType.RSA_OAEP_256
            } }
            it.negoKeyEncaKeyVersion = this.negoKeyEncaKeyVersion
            it.negoKeyEncaKeyParta = this.negoKeyEncaKeyParta
            it.negoKeyEncaKeyPartb = this.negoKeyEncaKeyPartb
            this.commEnca?.let { key -> it.commEnca = when (key) {
                NEIMServerConfig.SymmetryType.RC4 -> SymmetryType.RC4
                NEIMServerConfig.SymmetryType.AES -> SymmetryType.AES
                NEIMServerConfig.SymmetryType.SM4 -> SymmetryType.SM4
            } }
            it.linkIpv6 = this.linkIpv6
            this.ipProtocolVersion?.let { key -> it.ipProtocolVersion = when (key) {
                NEIMServerConfig.IPVersion.IPV4 -> IPVersion.IPV4
                NEIMServerConfig.IPVersion.IPV6 -> IPVersion.IPV6
                NEIMServerConfig.IPVersion.ANY -> IPVersion.ANY
            } }
            it.probeIpv4Url = this.probeIpv4Url
            it.probeIpv6Url = this.probeIpv6Url
            this.handshakeType?.let { key -> it.handshakeType = when (key) {
                NEIMServerConfig.HandshakeType.V0 -> NimHandshakeType.V0
                NEIMServerConfig.HandshakeType.V1 -> NimHandshakeType.V1
            } }
            it.nosCdnEnable = this.nosCdnEnable
            it.nosDownloadSet = this.nosAccelerateHostList?.toSet()
        }
    }

    /**
     * Static-token login: no auth type is passed, so the dynamic-token branch is never taken.
     */
    override fun login(account: String, imStaticToken: String, appKey: String, callback: NECallback<Unit>) {
        loginByAuthType(account, imStaticToken, appKey, null, callback)
    }

    /**
     * When the IM kit is already logged in, that session is reused after checking the account;
     * otherwise it logs in, switching app key first if needed.
     */
    override fun loginByAuthType(account: String, imStaticToken: String, appKey: String, authType: String?, callback: NECallback<Unit>) {
        reuseIM = IMKitClient.hasLogin()
        RoomLog.i(TAG, "loginByAuthType: account=$account, authType=$authType, reuseIM=$reuseIM")

        if (!reuseIM) {
            val loginOptions = V2NIMLoginOption()

            // Only the exact string "4" selects dynamic-token login; the provider returns the
            // token read during initialize.
            if (authType == "4") {
                loginOptions.authType = V2NIMLoginAuthType.V2NIM_LOGIN_AUTH_TYPE_DYNAMIC_TOKEN
                // 设置 tokenProvider
                loginOptions.setTokenProvider { imDynamicToken }
            }

            // Only the first six characters of each app key are logged.
            if (appKey != NIMClient.getAppKey()) {
                val oldAppKey = NIMClient.getAppKey()
                val oldAppKeyPrefix = oldAppKey?.take(6) ?: ""
                val newAppKeyPrefix = appKey.take(6)
                RoomLog.i(TAG, "Need update IM appKey: $oldAppKeyPrefix** -> ${newAppKeyPrefix}**")
                val result = NIMClient.updateAppKey(appKey)
                RoomLog.i(TAG, "Update IM appKey result: ${result.code} ${result.desc}")
            }
            // Observers are attached only in the success callback, so a failed login leaves them
            // detached.
            IMKitClient.login(account, imStaticToken, loginOptions, VoidFetchCallback(callback) {
                setupObservers(true)
            })
        } else {

            // In reuse mode nothing is logged in here; the existing session must already be logged
            // in as the same account.
            val loginStatus = NIMClient.getService(V2NIMLoginService::class.java).loginStatus
            if (loginStatus == V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINED) {
                if (account != IMKitClient.account()) {
                    // Returns 100005 for an account mismatch and 100004 when the reused IM is not
                    // logged in; observers stay detached in both cases.
                    callback.onResult(100005, "reuse IM, but IM account not match")
                } else {
                    // Here success is reported before observers are attached, the reverse of the
                    // fresh-login path.
                    callback.successWith(Unit)
                    setupObservers(true)
                }
            } else {
                callback.onResult(100004, "reuse IM, but IM not login")
            }
        }
    }

    /**
     * Reused sessions and already logged-out SDKs are left alone apart from detaching observers;
     * otherwise observers are detached after the SDK logout succeeds.
     */
    override fun logout(callback: NECallback<Unit>) {
        if (reuseIM || currentLoginStatus() == V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGOUT) {
            setupObservers(false)
            callback.successWith(Unit)
            return
        }
        IMKitClient.logout(VoidFetchCallback(callback) {
            setupObservers(false)
        })
    }

    /**
     * Replaces any earlier action; passing null stops forwarding.
     */
    override fun observePassThroughData(passThroughAction: ((String) -> Unit)?) {
        RoomLog.d(TAG, "set passThroughAction: $passThroughAction")
        this.passThroughAction = passThroughAction
    }

    override fun observeReceiveSessionData(receiveSessionAction: ((List<IMCustomSessionMessage>) -> Unit)?) {
        RoomLog.d(TAG, "observeReceiveSessionData ")
        this.receiveSessionAction = receiveSessionAction
    }

    /**
     * First reads the unread count, then loads that many messages from the conversation and
     * returns them converted.
     */
    override suspend fun queryUnreadMessageList(sessionId: String?,
                                                sessionType: NERoomSessionTypeEnum,
                                                callback: NECallback<List<NERoomSessionMessage>>?) {
        RoomLog.d(TAG, "queryUnreadMessageList sessionId:$sessionId,sessionType:$sessionType")
        ConversationProvider.getUnreadCountByIds(listOf(conversationId(sessionId,sessionType)),
            object : FetchCallback<Int> {
                override fun onSuccess(data: Int?) {
                    val unreadCount = data ?: 0
                    // With no callback the query ends after the count, without loading messages.
                    if (callback == null) {
                        return
                    }
                    // A zero or missing count returns an empty list without a second query.
                    if (unreadCount <= 0) {
                        callback.successWith(emptyList())
                        return
                    }
                    // load the latest messages, as many as are unread
                    val option = V2NIMMessageListOption.V2NIMMessageListOptionBuilder
                        .builder(conversationId(sessionId, sessionType))
                        .withLimit(unreadCount)
                        .build()
                    // Unlike getSessionMessagesHistory, these messages are not put into
                    // v2MsgCache, so they cannot be deleted by id unless cached elsewhere.
                    V2MessageProvider.getMessageList(option, FetchCallbackAdapter(callback) { result: List<V2NIMMessage>? ->
                        result?.map { convertToSessionMessage(it) } ?: emptyList()
                    })
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    callback?.onResult(errorCode, errorMsg)
                }
            }
        )
    }

    /**
     * Clears the unread count for the single conversation built from the session id and type.
     */
    override suspend fun clearUnreadCount(sessionId: String?, sessionType: NERoomSessionTypeEnum, callback: NECallback<Unit>?) {
        RoomLog.d(TAG, "clearUnreadCount sessionId:$sessionId,sessionType:$sessionType")
        ConversationProvider.clearUnreadCountByIds(listOf(conversationId(sessionId,sessionType)), VoidFetchCallback(callback))
    }

    /**
     * Attaches or detaches every SDK observer and V2 listener together; called with true after
     * login and false on logout.
     */
    internal fun setupObservers(register: Boolean) {
        if (register == this.registered) {
            return
        }
        this.registered = register

        if (!register) {
            // Caches are cleared before the observers are detached.
            clearCacheData()
        }

        NIMClient.getService(PassthroughServiceObserve::class.java)
            .observePassthroughNotify(_passThroughObserver, register)
        NIMClient.getService(ChatRoomServiceObserver::class.java).apply {
            observeReceiveMessage(chatroomMsgObserver, register)
            observeMsgStatus(chatroomMsgStatusObserver, register)
            observeAttachmentProgress(chatroomMsgAttachmentObserver, register)
        }

        NIMClient.getService(NosServiceObserve::class.java)
            .observeNosTransferProgress(fileTransferProgressObserver, register)


        // The V2 providers use explicit add and remove rather than a boolean register flag.
        if (register) {
            V2MessageProvider.addMessageListener(v2MessageListener)
            ConversationProvider.addConversationListener(conversationListener)
        } else {
            V2MessageProvider.removeMessageListener(v2MessageListener)
            ConversationProvider.removeConversationListener(conversationListener)
        }
    }

    /**
     * True only when authType equals the DYNAMIC ordinal and a non-empty token was supplied.
     */
    private fun isImDynamicTokenAuthType(): Boolean {
        return authType!= null && authType== NERoomIMAuthType.DYNAMIC.ordinal && !TextUtils.isEmpty(imDynamicToken)
    }

    companion object {
        const val TAG = "IMRepositoryImplV2"
        /**
         * Process-wide flag, set only by onInitializationCompleted on success.
         */
        private var hasInitialized = false
        /**
         * Read from the IM kit when the class is first loaded.
         */
        internal val version: String = IMKitClient.getSDKVersion()
    }

    /**
     * Attaches loginListener at most once per process, because hasInitialized is checked and set
     * here.
     */
    internal fun onInitializationCompleted(success: Boolean) {
        if (success && !hasInitialized) {
            hasInitialized = true
            IMKitClient.addLoginListener(loginListener)
            IMKitClient.addLoginDetailListener(loginListener)
        }
    }
}

/**
 * 等待一个future完成
 */
internal suspend fun <T> InvocationFuture<T>.await(): ResultInfo<T?> =
    suspendCoroutine { cont ->
        setCallback(object : RequestCallback<T> {
            // Success wraps the value, possibly null, in a successful ResultInfo.
            override fun onSuccess(o: T?) {
                cont.resume(ResultInfo(o))
            }

            // Failure carries only the SDK code, and the value is null.
            override fun onFailed(i: Int) {
                cont.resume(ResultInfo(null, false, ErrorMsg(i)))
            }

            // Exceptions become code -1 with the throwable's message, or "", so await always
            // resumes normally and never throws.
            override fun onException(throwable: Throwable?) {
                cont.resume(
                    ResultInfo(
                        null, false, ErrorMsg(-1, throwable?.message ?: "", throwable)
                    )
                )
            }
        })
    }
