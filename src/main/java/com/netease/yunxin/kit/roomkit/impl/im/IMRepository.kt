/*
 * Declares the IM layer contract used by room code. It covers SDK setup and login, paired add and
 * remove calls for auth, file-transfer, session and chatroom listeners, and session history,
 * unread and delete operations. It also covers chatroom join, send and fetch calls, attachment
 * download, and file and log uploads. Most operations report their outcome through an NECallback,
 * and many are also suspend functions, so callers both await and receive a callback.
 * observeReceiveSessionData takes a nullable action, and IMEventsRepositoryImpl passes null to
 * stop observing. The companion object reads the SDK version and hands out the implementation.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import android.content.Context
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessage
import com.netease.yunxin.kit.roomkit.api.NERoomKitOptions
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType
import com.netease.yunxin.kit.roomkit.api.model.NEIMServerConfig
import com.netease.yunxin.kit.roomkit.api.model.NERoomGetSessionMessagesHistoryParam
import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum
import com.netease.yunxin.kit.roomkit.api.service.NEFileTransferListener
import com.netease.yunxin.kit.roomkit.api.service.NERoomSessionMessage
import com.netease.yunxin.kit.roomkit.impl.repository.BaseRepository
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import java.io.File

/**
 * IM 仓库
 */
internal interface IMRepository : BaseRepository {

    /** IM SDK 初始化 */
    fun initialize(
        context: Context,
        roomKitOptions: NERoomKitOptions,
        imConfig: NEIMServerConfig?,
        callback: NECallback<Unit>
    )

    /** 登陆 */
    fun login(account: String, imStaticToken: String, appKey: String, callback: NECallback<Unit>)

    /** authType登陆 */
    fun loginByAuthType(
        account: String,
        imStaticToken: String,
        appKey: String,
        authType: String?,
        callback: NECallback<Unit>
    )

    /** 登出 */
    fun logout(callback: NECallback<Unit>)

    /** 添加监听 */
    fun addAuthListener(listener: IMAuthListener)

    /** 移除监听 */
    fun removeAuthListener(listener: IMAuthListener)

    /** 添加监听 */
    fun addFileTransferListener(listener: NEFileTransferListener)

    /** 移除监听 */
    fun removeFileTransferListener(listener: NEFileTransferListener)

    /** 会话未读数 */
    fun addSessionChangeListener(listener: IMRecentSessionListener)

    /** 会话未读数 */
    fun removeSessionChangeListener(listener: IMRecentSessionListener)

    /** 添加消息删除监听 */
    fun addSessionMessageDeletedListener(listener: IMSessionMessageDeletedListener)

    /** 移除消息删除监听 */
    fun removeSessionMessageDeletedListener(listener: IMSessionMessageDeletedListener)

    /** 添加会话消息全部删除监听 */
    fun addSessionMessageAllDeletedListener(listener: IMSessionMessageAllDeletedListener)

    /** 移除会话消息全部删除监听 */
    fun removeSessionMessageAllDeletedListener(listener: IMSessionMessageAllDeletedListener)

    /** 获取历史消息 */
    fun getSessionMessagesHistory(
        param: NERoomGetSessionMessagesHistoryParam?,
        callback: NECallback<List<NERoomSessionMessage>>
    )

    /** 加入聊天室 */
    suspend fun joinChatroom(
        roomId: String,
        nickname: String?,
        avatar: String?,
        tags: String?,
        notifyTargetTags: String?,
        callback: NECallback<Unit>?
    )

    /** 离开聊天室 */
    fun leaveChatroom(chatroomId: String)

    /** 发送文本消息并自定义扩展字段 */
    suspend fun sendChatroomTextMessage(
        roomId: String?,
        users: List<String>?,
        text: String?,
        senderExtension: Map<String, Any?>? = null,
        chatroomType: NEChatroomType?,
        callback: NECallback<NERoomChatMessage>? = null
    )

    /** 发送图片消息并自定义扩展字段 */
    suspend fun sendChatroomImageMessage(
        roomId: String?,
        users: List<String>?,
        messageKey: String?,
        filePath: String?,
        senderExtension: Map<String, Any?>? = null,
        chatroomType: NEChatroomType?,
        callback: NECallback<NERoomChatMessage>? = null
    )

    /** 发送文件消息并自定义扩展字段 */
    suspend fun sendChatroomFileMessage(
        roomId: String?,
        users: List<String>?,
        messageKey: String?,
        filePath: String?,
        senderExtension: Map<String, Any?>? = null,
        chatroomType: NEChatroomType?,
        callback: NECallback<NERoomChatMessage>? = null
    )

    /** 发送内建广播消息并自定义扩展字段 */
    suspend fun sendBroadcastCustomMessage(
        roomId: String?,
        message: String?,
        senderExtension: Map<String, Any?>? = null,
        chatroomType: NEChatroomType?,
        callback: NECallback<NERoomChatMessage>? = null
    )

    /** 添加消息通知监听 */
    fun addChatroomMessageListener(listener: IMChatroomMessageListener)

    /** 移除消息通知监听 */
    fun removeChatroomMessageListener(listener: IMChatroomMessageListener)

    /** 上传日志 */
    suspend fun uploadLogs(callback: NECallback<in String>?)

    /** 监控透传数据 */
    fun observePassThroughData(passThroughAction: ((String) -> Unit)?)

    /** 监控透传数据v2 */
    fun observeReceiveSessionData(receiveSessionAction: ((List<IMCustomSessionMessage>) -> Unit)?)

    /** 取消下载附件 */
    fun cancelDownloadAttachment(messageUuid: String, callback: NECallback<in Unit>? = null)

    /** 下载附件 */
    fun downloadAttachment(
        messageUuid: String,
        isThumbAttachment: Boolean,
        callback: NECallback<in Unit>? = null,
    )

    /** 获取聊天室成员 */
    suspend fun fetchChatRoomMembers(
        roomId: String?,
        queryType: MemberQueryType?,
        time: Long,
        limit: Int,
        callback: NECallback<List<ChatRoomMember>>?
    )

    /** 根据账号id获取聊天室成员 */
    suspend fun fetchChatRoomMembersByIds(
        roomId: String?,
        accountIds: List<String>?,
        callback: NECallback<List<ChatRoomMember>>?,
    )

    /**
     * Requires a non-null room id. The option's startTime, limit, direction, typeEnums and tags
     * shape the query, and the messages arrive through callback.
     */
    suspend fun fetchChatroomHistoryMessagesByTags(
        roomId: String,
        option: IMHistoryMessageSearchOption,
        chatroomType: NEChatroomType?,
        callback: NECallback<List<NERoomChatMessage>>?
    )

    /**
     * Same query shape as the tag variant, but roomId may be null, and the option's tags list may
     * stay at its empty default.
     */
    suspend fun fetchChatroomHistoryMessages(
        roomId: String?,
        option: IMHistoryMessageSearchOption,
        chatroomType: NEChatroomType?,
        callback: NECallback<List<NERoomChatMessage>>?
    )

    /**
     * Sets the chatroom tags; completion or error arrives through callback.
     */
    suspend fun updateChatroomTags(
        chatroomId: String?,
        tags: String?,
        notifyTargetTags: String?,
        callback: NECallback<Unit>?
    )

    /**
     * Takes no callback, so callers learn of completion only when this suspend call returns.
     */
    suspend fun updateMyChatroomInfo(roomId: String?, nickname: String?)

    /**
     * Resets unread state for one session, identified by both its id and its type.
     */
    suspend fun clearUnreadCount(
        sessionId: String?,
        sessionType: NERoomSessionTypeEnum,
        callback: NECallback<Unit>?
    )

    /**
     * Removes only the listed message ids from the given session; the outcome is reported through
     * callback.
     */
    suspend fun deleteSessionMessage(
        sessionId: String?,
        sessionType: NERoomSessionTypeEnum,
        messageIdList: List<String>,
        callback: NECallback<Unit>?
    )

    /**
     * Removes every message in the session rather than a chosen list.
     */
    suspend fun deleteAllSessionMessage(
        sessionId: String?,
        sessionType: NERoomSessionTypeEnum,
        callback: NECallback<Unit>?
    )

    /**
     * Delivers the session's unread messages as NERoomSessionMessage items through callback.
     */
    suspend fun queryUnreadMessageList(
        sessionId: String?,
        sessionType: NERoomSessionTypeEnum,
        callback: NECallback<List<NERoomSessionMessage>>?
    )

    /**
     * The callback is declared as in String, so it may accept String or any supertype, and the
     * upload's result is handed to it as a String.
     */
    suspend fun uploadFile(file: File, mimeType: String?, callback: NECallback<in String>?)

    companion object {

        // Read once from NIMClient when the companion object initializes, and shared by every
        // getInstance call.
        val version: String = NIMClient.getSDKVersion()

        // Each call returns a new IMRepositoryImplV2 instance, so a caller that needs one shared
        // repository must keep the returned object itself.
        internal fun getInstance(): IMRepository {
            val separator = '.'
            // major version: everything before the first '.', or the whole string if none
            val prefix = version.takeWhile { it != separator }
            // The major version is the text before the first dot: "10.2.1" gives prefix "10", so
            // 10 >= 10 is true, and a version with no dot uses the whole string. A non-numeric or
            // empty prefix makes toInt throw NumberFormatException before any instance is
            // returned.
            val v2Supported = prefix.toInt() >= 10
            RoomLog.i("IMRepository", "getInstance: $version $v2Supported")
            return IMRepositoryImplV2()
        }
    }
}
