/*
 * Adapts the NIM client SDK to the IMRepository interface: it configures and starts the SDK, logs
 * in or reuses an existing login, enters and leaves chat rooms, sends text, image and file
 * messages, and downloads attachments. The expected order is initialize, then login, then
 * joinChatroom, because login reads the reuse flag that initialize stores, and the SDK observers
 * are registered only after a successful login and unregistered on logout. Incoming chat room
 * messages go through those observers, are kept only for rooms in joinedChatroomIds, are converted
 * into IMChatroom models and are handed to the listeners one batch per room. Two maps link
 * caller-supplied message keys to SDK uuids and SDK uuids to messages, so attachment progress can
 * be reported under the caller's key and attachments of received image and file messages can be
 * downloaded later.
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
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTagsInfo
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve
import com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData
import com.netease.yunxin.kit.common.utils.ListenerRegistry
import com.netease.yunxin.kit.common.utils.ifNotEmpty
import com.netease.yunxin.kit.common.utils.isMainProcess
import com.netease.yunxin.kit.common.utils.removeWhen
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.model.NEIMServerConfig
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.successWith
import com.netease.yunxin.kit.roomkit.impl.repository.DeviceId
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import java.io.File

internal class IMRepositoryV1 : IMRepository {

    /**
     * Companion state belongs to the class, so every instance in the process shares one
     * initialization flag.
     */
    companion object {
        /**
         * Read once, when the companion is first used; getVersion returns this cached value.
         */
        private val version: String = NIMClient.getSDKVersion()
        /**
         * Set only by the main-process init callback in initialize, and set to that callback's
         * result, so a failed init leaves it false and allows a later retry.
         */
        private var hasInitialized = false
        private const val TAG = "IMRepositoryV1"

        internal fun getVersion(): String =
            version
    }

    /**
     * Written at the start of every initialize call, including when the SDK is already
     * initialized; login and logout branch on it.
     */
    private var reuseIM: Boolean = false
    private val authService: AuthService by lazy {
        NIMClient.getService(AuthService::class.java)
    }
    private val chatRoomService: ChatRoomService by lazy { NIMClient.getService(ChatRoomService::class.java) }

    /**
     * Notified from _onlineStatusObserver through a copied list, so a listener may add or remove
     * listeners while it is being called.
     */
    private val authListeners = HashSet<IMAuthListener>()
    private val chatroomMessageListeners = ListenerRegistry<IMChatroomMessageListener>()
    /**
     * Read each time a passthrough event arrives, so replacing it with observePassThroughData
     * takes effect for the next event; null drops events.
     */
    private var passThroughAction: ((String) -> Unit)? = null

    /**
     * Gate for all three chat room observers: messages and status changes for rooms not in this
     * set are ignored. Rooms are added only when entering succeeds and are removed by
     * leaveChatroom.
     */
    private val joinedChatroomIds: LinkedHashSet<String> = LinkedHashSet()
    /**
     * Maps a caller-supplied message key to the SDK uuid of the message it sent; read by
     * getMsgKeyFromMsgUuid in reverse, from uuid back to key.
     */
    private val key2Uuid: LinkedHashMap<String, String> = linkedMapOf()
    /**
     * Messages indexed by SDK uuid, filled by addMessage for outgoing file and image messages and
     * by convertChatroomMessage for received images and files; downloadAttachment can only reach
     * messages in this map.
     */
    private val uuid2Msg: LinkedHashMap<String, IMMessage> = linkedMapOf()
    /**
     * Pending downloads keyed by the uuid the caller passed to downloadAttachment; a second
     * download of the same uuid replaces the entry, so cancelDownloadAttachment then reaches only
     * the latest one.
     */
    private val downloadAttachmentJobs: LinkedHashMap<String, AbortableFuture<*>> = linkedMapOf()

    /**
     * The first parameter is the caller's key, not the SDK uuid: it becomes the key in key2Uuid,
     * while msg.uuid indexes the message. Example: addMessage("k1", msg with uuid "u9") stores
     * "u9" to msg and "k1" to "u9".
     */
    private fun addMessage(uuid: String, msg: IMMessage) {
        uuid2Msg[msg.uuid] = msg
        key2Uuid[uuid] = msg.uuid
    }

    /**
     * Lazy, so the same instance is passed when registering and when unregistering in
     * setupObservers; a new lambda on unregister would not match the registered one.
     */
    private val _passThroughObserver: Observer<PassthroughNotifyData> by lazy {
        Observer<PassthroughNotifyData> { data ->
            val body = data?.body
            // Null and empty bodies are dropped, which makes the non-null assertion on the next
            // line hold.
            if (body.isNullOrEmpty().not()) {
                passThroughAction?.invoke(body!!)
            }
        }
    }

    private val _onlineStatusObserver: Observer<StatusCode> by lazy {
        // Only the five mapped status groups produce an IMAuthEvent; every other StatusCode maps
        // to null and reaches no listener.
        Observer<StatusCode> { code ->
            RoomLog.i(TAG, "online status changed: $code")
            when (code) {
                StatusCode.KICK_BY_OTHER_CLIENT,
                StatusCode.KICKOUT -> {
                    IMAuthEvent.KICK_OUT
                }
                StatusCode.FORBIDDEN -> {
                    IMAuthEvent.FORBIDDEN
                }
                StatusCode.UNLOGIN -> {
                    IMAuthEvent.LOGGED_OUT
                }
                StatusCode.PWD_ERROR -> {
                    IMAuthEvent.ACCOUNT_TOKEN_ERROR
                }
                StatusCode.LOGINED -> {
                    IMAuthEvent.LOGGED_IN
                }
                else -> {
                    null
                }
            }?.let { event ->
                authListeners.toList().forEach { listener ->
                    listener.onIMAuthEvent(event)
                }
            }
        }
    }

    private val chatroomMsgObserver: Observer<List<ChatRoomMessage>> by lazy {
        // Example: a batch [A in r1, B in r2, C in r1] with r1 and r2 joined gives r1 to [A, C]
        // and r2 to [B], so each listener is called once per room. groupBy keeps the order in
        // which rooms first appear, and mapNotNull drops unsupported types, so a room whose
        // messages are all unsupported is reported with an empty list.
        Observer<List<ChatRoomMessage>> { msgList ->
            msgList
                .filter {
                    it.sessionType == SessionTypeEnum.ChatRoom && joinedChatroomIds.contains(it.sessionId)
                }
                .groupBy {
                    it.sessionId
                }
                .mapValues { entry ->
                    entry.value.mapNotNull {
                        convertChatroomMessage(it)
                    }
                }
                .forEach {
                    val roomId = it.key
                    chatroomMessageListeners.notifyListeners { listener ->
                        listener.onReceiveIMChatroomMessage(roomId, it.value)
                    }
                }
        }
    }

    /**
     * Reports completion when an SDK status change marks a joined room's file-type attachment as
     * transferred: the attachment size is passed as both transferred and total, e.g. a 2048-byte
     * file gives (2048, 2048).
     */
    private val chatroomMsgStatusObserver =
        Observer<ChatRoomMessage> { message ->
            val attach = message.attachment
            if (message.attachment is FileAttachment &&
                joinedChatroomIds.contains(message.sessionId) &&
                message.attachStatus == AttachStatusEnum.transferred
            ) {
                notifyMessageAttachmentProgress(
                    message.uuid,
                    (attach as FileAttachment).size,
                    attach.size,
                )
            }
        }

    /**
     * Forwards raw SDK progress without checking joinedChatroomIds; the uuid is turned into the
     * caller's key when one is known.
     */
    private val chatroomMsgAttachmentObserver =
        Observer<AttachmentProgress> {
            notifyMessageAttachmentProgress(it.uuid, it.transferred, it.total)
        }

    /**
     * Returns null for any message type other than text, notification, image, file and custom,
     * which the receive observer then drops. The sender nick falls back to the room extension's
     * senderNick when fromNick is null.
     */
    private fun convertChatroomMessage(message: ChatRoomMessage): IMChatroomMessage? {
        val senderNick = message.fromNick ?: message.chatRoomMessageExtension?.senderNick
        return when (message.msgType) {
            MsgTypeEnum.text -> {
                IMChatroomTextMessage(
                    uuid = message.uuid,
                    text = message.content,
                    fromNick = senderNick,
                    timestamp = message.time,
                    remoteExtension = message.remoteExtension,
                )
            }
            MsgTypeEnum.notification -> {
                // Notification messages carry the operator's account and nick from the attachment
                // rather than senderNick.
                val attachment = message.attachment as ChatRoomNotificationAttachment
                IMChatroomNotificationMessage(
                    uuid = message.uuid,
                    attachmentType = attachment.type,
                    fromAccount = attachment.operator,
                    fromNick = attachment.operatorNick,
                    targetList = attachment.targets,
                    targetNicks = attachment.targetNicks,
                    timestamp = message.time,
                    remoteExtension = message.remoteExtension,
                )
            }
            MsgTypeEnum.image -> {
                // Received images are cached without a key2Uuid entry, so their progress events
                // are reported under the raw uuid; the cache lets downloadAttachment find them
                // later.
                uuid2Msg[message.uuid] = message
                val attachment = message.attachment as ImageAttachment
                IMChatroomImageMessage(
                    uuid = message.uuid,
                    extension = attachment.extension,
                    displayName = attachment.displayName,
                    fromNick = senderNick,
                    thumbPathForSave = attachment.thumbPathForSave,
                    md5 = attachment.md5,
                    url = attachment.url,
                    pathForSave = attachment.pathForSave,
                    size = attachment.size,
                    width = attachment.width,
                    height = attachment.height,
                    timestamp = message.time,
                    remoteExtension = message.remoteExtension,
                )
            }
            MsgTypeEnum.file -> {
                // Same caching as for images: this entry is what a later downloadAttachment call
                // for this uuid looks up.
                uuid2Msg[message.uuid] = message
                val fileAttachment = message.attachment as FileAttachment
                IMChatroomFileMessage(
                    uuid = message.uuid,
                    extension = fileAttachment.extension,
                    displayName = fileAttachment.displayName,
                    fromNick = senderNick,
                    thumbPathForSave = fileAttachment.thumbPathForSave,
                    md5 = fileAttachment.md5,
                    url = fileAttachment.url,
                    pathForSave = fileAttachment.pathForSave,
                    size = fileAttachment.size,
                    timestamp = message.time,
                    remoteExtension = message.remoteExtension,
                )
            }
            MsgTypeEnum.custom -> {
                IMChatroomCustomMessage(
                    uuid = message.uuid,
                    content = message.attachStr,
                    fromNick = senderNick,
                    timestamp = message.time,
                    remoteExtension = message.remoteExtension,
                )
            }
            else -> null
        }
    }

    /**
     * Returns the caller's key only while the message is still in uuid2Msg; once the message is
     * removed or was never stored, this gives null even if a key entry remains. The reverse lookup
     * scans every entry of key2Uuid.
     */
    private fun getMsgKeyFromMsgUuid(uuid: String): String? {
        if (!uuid2Msg.containsKey(uuid)) {
            return null
        }
        return key2Uuid.entries.firstOrNull { it.value == uuid }?.key
    }

    /**
     * A null config gives null, which initialize passes on as the SDK's serverConfig. Each field
     * is copied one-to-one; the four enum settings are written only when the config value is
     * non-null, otherwise ServerAddresses keeps its own value.
     */
    private fun normalizeToServerAddresses(config: NEIMServerConfig?): ServerAddresses? {
        if (config == null) {
            return null
        }

        return ServerAddresses().apply {
            module = config.module
            publicKeyVersion = config.version
            lbs = config.lbs
            lbsBackup = config.lbsBackup?.toList()
            defaultLink = config.link
            defaultLinkBackup = config.linkBackup?.toList()
            nosUploadLbs = config.nosLbs
            nosUploadDefaultLink = config.nosUploader
            nosUpload = config.nosUploaderHost
            nosSupportHttps = config.httpsEnabled
            nosDownloadUrlFormat = config.nosDownloader
            nosDownload = config.nosAccelerateHost
            nosAccess = config.nosAccelerate
            ntServerAddress = config.ntServer
            bdServerAddress = config.bdServer
            dedicatedClusteFlag = config.dedicatedClusteFlag
            config.negoKeyNeca?.let {
                negoKeyNeca = when (it) {
                    NEIMServerConfig.AsymmetricType.RSA -> AsymmetricType.RSA
                    NEIMServerConfig.AsymmetricType.SM2 -> AsymmetricType.SM2
                    NEIMServerConfig.AsymmetricType.RSA_OAEP_1 -> AsymmetricType.RSA_OAEP_1
                    NEIMServerConfig.AsymmetricType.RSA_OAEP_256 -> AsymmetricType.RSA_OAEP_256
                }
            }
            negoKeyEncaKeyVersion = config.negoKeyEncaKeyVersion
            negoKeyEncaKeyParta = config.negoKeyEncaKeyParta
            negoKeyEncaKeyPartb = config.negoKeyEncaKeyPartb
            config.commEnca?.let {
                commEnca = when (it) {
                    NEIMServerConfig.SymmetryType.RC4 -> SymmetryType.RC4
                    NEIMServerConfig.SymmetryType.AES -> SymmetryType.AES
                    NEIMServerConfig.SymmetryType.SM4 -> SymmetryType.SM4
                }
            }
            linkIpv6 = config.linkIpv6
            config.ipProtocolVersion?.let {
                ipProtocolVersion = when (it) {
                    NEIMServerConfig.IPVersion.IPV4 -> IPVersion.IPV4
                    NEIMServerConfig.IPVersion.IPV6 -> IPVersion.IPV6
                    NEIMServerConfig.IPVersion.ANY -> IPVersion.ANY
                }
            }
            probeIpv4Url = config.probeIpv4Url
            probeIpv6Url = config.probeIpv6Url
            config.handshakeType?.let {
                handshakeType = when (it) {
                    NEIMServerConfig.HandshakeType.V0 -> NimHandshakeType.V0
                    NEIMServerConfig.HandshakeType.V1 -> NimHandshakeType.V1
                }
            }
            nosCdnEnable = config.nosCdnEnable
            nosDownloadSet = config.nosAccelerateHostList?.toSet()
        }
    }

    private fun notifyMessageAttachmentProgress(
        uuid: String,
        transferred: Long,
        total: Long,
    ) {
        // Falls back to the SDK uuid when no caller key is known. Example: after addMessage("k1",
        // message "u9"), progress for "u9" is reported as "k1"; after removeMessage("u9") it is
        // reported as "u9".
        chatroomMessageListeners.notifyListeners {
            it.onIMMessageAttachmentProgress(
                getMsgKeyFromMsgUuid(uuid) ?: uuid,
                transferred,
                total,
            )
        }
    }

    /**
     * Clears both directions for one SDK uuid; key2Uuid entries whose value is this uuid are the
     * ones passed to removeWhen.
     */
    private fun removeMessage(uuid: String) {
        uuid2Msg.remove(uuid)
        key2Uuid.removeWhen { _, v -> v == uuid }
    }

    private fun sendChatroomMessage(
        roomId: String,
        receivers: List<String>?,
        msgUuid: String?,
        msgFactory: () -> ChatRoomMessage,
        remoteExt: Map<String, Any>?,
        callback: NECallback<Unit>?,
    ) {
        RoomLog.d(TAG, "Send chatroom message roomId: $roomId, receivers: ${receivers?.joinToString()}")
        // Checked before msgFactory runs, so no SDK message is built for an empty room id.
        if (TextUtils.isEmpty(roomId)) {
            RoomLog.e(TAG, "Send chatroom message fail: empty roomId")
            callback?.onResult(-1, "RoomId is empty")
            return
        }
        val msg = msgFactory()
        remoteExt?.let {
            msg.remoteExtension = it
        }
        // Receivers are de-duplicated, keeping first-seen order: ["a", "b", "a"] becomes ["a",
        // "b"].
        receivers.ifNotEmpty {
            msg.toAccounts = it.toSet().toList()
        }
        // Only image and file sends pass a key; text sends pass null and are never stored, so they
        // cannot be downloaded or reported under a key.
        msgUuid?.let {
            addMessage(it, msg)
        }
        // Every outcome removes the message from both maps before the caller's callback runs, so
        // once the send finishes its progress is reported under the raw uuid and it can no longer
        // be downloaded through uuid2Msg.
        chatRoomService.sendMessage(msg, true)
            .setCallback(object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    RoomLog.d(TAG, "Send chatroom message success")
                    removeMessage(msg.uuid)
                    callback?.onResult(0, "Success")
                }

                override fun onFailed(code: Int) {
                    RoomLog.e(TAG, "Send chatroom message failed, code:$code")
                    removeMessage(msg.uuid)
                    callback?.onResult(code, "Send chatroom text message failed")
                }

                override fun onException(exception: Throwable?) {
                    RoomLog.e(TAG, "Send chatroom message exception: $exception")
                    removeMessage(msg.uuid)
                    callback?.onResult(-1, "Send chatroom message exception: ${exception?.message}")
                }
            })
    }

    /**
     * The same flag registers or unregisters all five observers together; the observer objects are
     * fixed fields so both calls refer to the same instances.
     */
    private fun setupObservers(observe: Boolean) {
        NIMClient.getService(PassthroughServiceObserve::class.java)
            .observePassthroughNotify(_passThroughObserver, observe)
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(_onlineStatusObserver, observe)
        NIMClient.getService(ChatRoomServiceObserver::class.java).run {
            observeReceiveMessage(chatroomMsgObserver, observe)
            observeMsgStatus(chatroomMsgStatusObserver, observe)
            observeAttachmentProgress(chatroomMsgAttachmentObserver, observe)
        }
    }

    override fun addAuthListener(listener: IMAuthListener) {
        authListeners.add(listener)
    }

    override fun addChatroomMessageListener(listener: IMChatroomMessageListener) {
        chatroomMessageListeners.addListener(listener)
    }

    /**
     * Reports success right after abort; this method does not remove the map entry, which only the
     * callbacks set in downloadAttachment remove.
     */
    override fun cancelDownloadAttachment(
        messageUuid: String,
        callback: NECallback<Unit>?,
    ) {
        val future = downloadAttachmentJobs[messageUuid]
        if (future == null) {
            callback?.onResult(-1, "Download job not exists")
            return
        }

        future.abort()
        callback?.successWith(Unit)
    }

    override fun downloadAttachment(
        messageUuid: String,
        isThumb: Boolean,
        callback: NECallback<Unit>?,
    ) {
        // Only messages still in uuid2Msg can be downloaded: received images and files until
        // leaveChatroom clears their room, and outgoing ones only while their send is pending.
        val msg = uuid2Msg[messageUuid]
        if (msg == null) {
            callback?.onResult(-1, "Message not exists")
            return
        }
        // A null future from the SDK ends the call with -1 before anything is stored in
        // downloadAttachmentJobs.
        val future =
            chatRoomService.downloadAttachment(msg as ChatRoomMessage?, isThumb) ?: run {
                callback?.onResult(-1, "Message attachment error")
                return
            }
        // Stored before the callback is attached, so cancelDownloadAttachment can find the job as
        // soon as this method returns.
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
     * Passes every argument straight to the SDK and maps its three outcomes onto the callback: 0
     * with the member list, the SDK code, or -1 for an exception.
     */
    override fun fetchChatRoomMembers(
        chatroomId: String,
        type: MemberQueryType,
        timestamp: Long,
        limit: Int,
        callback: NECallback<List<ChatRoomMember>>?,
    ) {
        chatRoomService.fetchRoomMembers(chatroomId, type, timestamp, limit)
            .setCallback(object : RequestCallback<List<ChatRoomMember>> {
                override fun onSuccess(param: List<ChatRoomMember>) {
                    callback?.onResult(0, "Success", param)
                }

                override fun onFailed(code: Int) {
                    RoomLog.e(TAG, "fetchChatRoomMembers failed code: $code")
                    callback?.onResult(code, "fetchChatRoomMembers failed")
                }

                override fun onException(exception: Throwable?) {
                    RoomLog.e(TAG, "fetchChatRoomMembers exception exception: ${exception?.message}")
                    callback?.onResult(-1, "fetchChatRoomMembers exception: ${exception?.message}")
                }
            })
    }

    override fun initialize(
        context: Context,
        imReuse: Boolean,
        imServerConfig: NEIMServerConfig?,
        callback: NECallback<Unit>,
    ) {
        // Stored before any branch, so a call that only reports success still changes how later
        // login and logout behave.
        reuseIM = imReuse
        // Branch order: an earlier successful init wins over everything, then the non-reuse path
        // configures the SDK, and reuse mode reports success without touching the SDK.
        if (hasInitialized) {
            callback.successWith(Unit)
        } else if (!imReuse) {
            val options = SDKOptions()
            options.sdkStorageRootPath = RoomLog.getNimSDKRootPath(context)
            options.serverConfig = normalizeToServerAddresses(imServerConfig)
            options.disableAwake = true // 避免被SDK拉活
            options.loginCustomTag = Gson().toJson(
                mapOf("deviceId" to DeviceId.value),
            )
            // Configuration runs in every process on the non-reuse path, but initSDK and the wait
            // for its result happen only in the main process.
            NIMClient.config(
                context,
                null,
                options,
            )
            if (isMainProcess(context)) {
                NIMClient.initSDK()
                val observer = NIMClient.getService(SdkLifecycleObserver::class.java)
                // The observer unregisters itself on its first event, so the callback fires once;
                // the result becomes the shared flag, and the callback gets 0 or -1 from it.
                observer.observeMainProcessInitCompleteResult(
                    object : Observer<Boolean> {
                        override fun onEvent(result: Boolean) {
                            observer.observeMainProcessInitCompleteResult(this, false)
                            hasInitialized = result
                            callback.onResult(if (result) 0 else -1, if (result) "Success" else "IM initialize error", Unit)
                        }
                    },
                    true,
                )
            } else {
                // Other processes report success without initSDK, and hasInitialized stays false
                // there.
                callback.successWith(Unit)
            }
        } else {
            callback.successWith(Unit)
        }
    }

    override fun joinChatroom(
        chatroomId: String,
        nick: String?,
        tags: String?,
        tagRobot: String?,
        callback: NECallback<Unit>?,
    ) {
        RoomLog.d(TAG, "joinChatroom roomId:$chatroomId,nickname:$nick,tags:$tags,notifyTargetTags:$tagRobot")
        // An empty room id fails with -1 before the SDK is called.
        if (TextUtils.isEmpty(chatroomId)) {
            callback?.onResult(-1, "joinChatroom onFailed,roomId isEmpty", null)
            return
        }
        val enterChatRoom =
            EnterChatRoomData(chatroomId).apply {
                // An empty or null nick is left unset, while tags and tagRobot are set whenever
                // they are non-null, including empty strings.
                if (!nick.isNullOrEmpty()) {
                    setNick(nick)
                }
                tags?.let {
                    setTags(it)
                }
                tagRobot?.let {
                    setNotifyTargetTags(it)
                }
            }

        chatRoomService.enterChatRoom(enterChatRoom)
            .setCallback(object : RequestCallback<EnterChatRoomResultData> {
                override fun onSuccess(param: EnterChatRoomResultData?) {
                    RoomLog.d(TAG, "joinChatroom onSuccess,param:$param")
                    // The room joins the observer gate only here, so messages for it that arrive
                    // before entering succeeds are filtered out.
                    joinedChatroomIds.add(chatroomId)
                    callback?.onResult(0, "joinChatroom success", null)
                }

                override fun onFailed(code: Int) {
                    RoomLog.e(TAG, "joinChatroom onFailed,code:$code")
                    callback?.onResult(code, "joinChatroom onFailed,code:$code", null)
                }

                override fun onException(exception: Throwable?) {
                    RoomLog.e(TAG, "joinChatroom onException,exception:$exception")
                    callback?.onResult(-1, "joinChatroom onException,exception:$exception", null)
                }
            })
    }

    override fun leaveChatroom(chatroomId: String) {
        RoomLog.d(TAG, "leaveChatroom roomId:$chatroomId")
        // Drops cached messages of this room, so a later downloadAttachment for them fails with
        // "Message not exists"; key2Uuid entries are not touched here.
        uuid2Msg.removeWhen { _, message ->
            message.sessionId == chatroomId
        }
        // Removed from the gate before the exit request, so observers ignore this room from now on
        // whatever the exit's outcome.
        joinedChatroomIds.remove(chatroomId)
        chatRoomService.exitChatRoom(chatroomId)
    }

    override fun login(
        account: String,
        token: String,
        appKey: String,
        callback: NECallback<Unit>,
    ) {
        // Without reuse this logs in with the SDK and registers observers only after success;
        // failures and exceptions leave observers unregistered.
        if (!reuseIM) {
            val loginInfo = LoginInfo(account, token, appKey)
            authService.login(loginInfo)
                .setCallback(object : RequestCallback<LoginInfo> {
                    override fun onSuccess(param: LoginInfo) {
                        // The caller is told of success before the observers are registered.
                        callback.successWith(Unit)
                        setupObservers(true)
                    }

                    override fun onFailed(code: Int) {
                        RoomLog.i(TAG, "login failure $code")
                        callback.onResult(code)
                    }

                    override fun onException(exception: Throwable?) {
                        RoomLog.i(TAG, "login exception ${exception?.message}")
                        callback.onResult(-1, "login exception: ${exception?.message}")
                    }
                })
        } else {
            // Reuse mode makes no login request: it fails with 100004 when the SDK is not logged
            // in and with 100005 on an account mismatch.
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                callback.onResult(100004, "reuse IM, but IM not login")
            } else if (
                account != MessageBuilder.createTextMessage(
                    "",
                    SessionTypeEnum.None,
                    "",
                ).fromAccount
            ) {
                callback.onResult(100005, "reuse IM, but IM account not match")
            } else {
                callback.successWith(Unit)
                setupObservers(true)
            }
        }
    }

    /**
     * In reuse mode the shared login stays intact and only this repository's observers are
     * removed; unregistering runs even if login never registered them.
     */
    override fun logout() {
        if (!reuseIM) {
            authService.logout()
        }
        setupObservers(false)
    }

    /**
     * Replaces any earlier action; passing null stops forwarding passthrough bodies.
     */
    override fun observePassThroughData(action: ((String) -> Unit)?) {
        passThroughAction = action
    }

    override fun removeAuthListener(listener: IMAuthListener) {
        authListeners.remove(listener)
    }

    override fun removeChatroomMessageListener(listener: IMChatroomMessageListener) {
        chatroomMessageListeners.removeListener(listener)
    }

    override fun sendChatroomFileMessage(
        chatroomId: String,
        receivers: List<String>?,
        messageKey: String,
        filePath: String,
        remoteExt: Map<String, Any>?,
        callback: NECallback<Unit>?,
    ) {
        // A missing file fails with -1 before sendChatroomMessage, so no key is stored for it.
        val file = File(filePath)
        if (!file.exists()) {
            callback?.onResult(-1, "File not exists: $filePath")
            return
        }
        sendChatroomMessage(
            roomId = chatroomId,
            receivers = receivers,
            msgUuid = messageKey,
            msgFactory = { ChatRoomMessageBuilder.createChatRoomFileMessage(chatroomId, file, file.name) },
            remoteExt = remoteExt,
            callback = callback,
        )
    }

    override fun sendChatroomImageMessage(
        chatroomId: String,
        receivers: List<String>?,
        messageKey: String,
        imagePath: String,
        remoteExt: Map<String, Any>?,
        callback: NECallback<Unit>?,
    ) {
        // Same flow as sendChatroomFileMessage, but the SDK builds an image message from the file.
        val imageFile = File(imagePath)
        if (!imageFile.exists()) {
            callback?.onResult(-1, "Image file not exists: $imagePath")
            return
        }
        sendChatroomMessage(
            roomId = chatroomId,
            receivers = receivers,
            msgUuid = messageKey,
            msgFactory = { ChatRoomMessageBuilder.createChatRoomImageMessage(chatroomId, imageFile, imageFile.name) },
            remoteExt = remoteExt,
            callback = callback,
        )
    }

    override fun sendChatroomTextMessage(
        chatroomId: String,
        receivers: List<String>?,
        message: String,
        remoteExt: Map<String, Any>?,
        callback: NECallback<Unit>?,
    ) {
        // Empty text is rejected before the room id is checked, so an empty message in an empty
        // room reports "Message is empty".
        if (TextUtils.isEmpty(message)) {
            callback?.onResult(-1, "Message is empty")
            return
        }
        sendChatroomMessage(
            roomId = chatroomId,
            receivers = receivers,
            msgUuid = null,
            msgFactory = { ChatRoomMessageBuilder.createChatRoomTextMessage(chatroomId, message) },
            remoteExt = remoteExt,
            callback = callback,
        )
    }

    override fun updateChatroomTags(
        chatroomId: String,
        tags: String,
        tagRobot: String?,
        callback: NECallback<Unit>?,
    ) {
        RoomLog.d(
            TAG,
            "updateChatroomTags roomId:$chatroomId,tags:$tags,notifyTargetTags:$tagRobot",
        )
        // Tags are always set here; tagRobot is set only when non-null.
        val chatRoomTagsInfo =
            ChatRoomTagsInfo().apply {
                setTags(tags)
                tagRobot?.let {
                    setNotifyTargetTags(it)
                }
            }
        chatRoomService
            .updateChatRoomTags(chatroomId, chatRoomTagsInfo)
            .setCallback(object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    RoomLog.d(TAG, "updateChatRoomTags onSuccess")
                    callback?.onResult(0, "updateChatRoomTags success", null)
                }

                override fun onFailed(code: Int) {
                    RoomLog.d(TAG, "updateChatRoomTags onFailed,code:$code")
                    callback?.onResult(code, "updateChatRoomTags onFailed", null)
                }

                override fun onException(exception: Throwable?) {
                    RoomLog.d(TAG, "updateChatRoomTags onException,exception:${exception?.message}")
                    callback?.onResult(-1, "updateChatRoomTags onException,exception:$exception", null)
                }
            })
    }

    /**
     * No callback is taken, so the caller is not told whether the nickname update succeeded.
     */
    override fun updateMyChatroomInfo(chatroomId: String, nickname: String) {
        val update = ChatRoomMemberUpdate().apply {
            setNick(nickname)
            setNeedSave(true)
        }
        chatRoomService.updateMyRoomRole(
            chatroomId,
            update,
            true,
            null,
        )
    }
}
