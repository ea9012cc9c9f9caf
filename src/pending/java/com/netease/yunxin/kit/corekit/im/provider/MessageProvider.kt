package com.netease.yunxin.kit.corekit.im.provider

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CollectInfo
import com.netease.nimlib.sdk.msg.model.CollectInfoPage
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.GetMessagesDynamicallyParam
import com.netease.nimlib.sdk.msg.model.GetMessagesDynamicallyResult
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageKey
import com.netease.nimlib.sdk.msg.model.MsgPinDbOption
import com.netease.nimlib.sdk.msg.model.MsgPinSyncResponseOptionWrapper
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.ShowNotificationWhenRevokeFilter
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.search.model.MsgIndexRecord
import com.netease.yunxin.kit.corekit.im.utils.onResult
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Single entry point for message operations. Each suspend method turns one service future into a
 * ResultInfo, and the others call the service directly.
 */
object MessageProvider {

  /**
   * Looked up once, when this object is first accessed, and shared by every method below.
   */
  private val messageService = NIMClient.getService(MsgService::class.java)

  /**
   * Local copy of the session passed to setChattingAccount. The getters read these fields and
   * never ask the service.
   */
  private var chatSession: String? = null
  private var chatSessionType: SessionTypeEnum? = null

  /**
   * 删除钉消息
   * @param message 云信消息
   * @param ext 扩展字段
   */
  @JvmStatic
  suspend fun removeMsgPin(message: IMMessage?, ext: String?): ResultInfo<Long> {
    // The continuation is handed only to onResult, and nothing else in this method resumes it.
    // suspendCoroutine does not react to cancellation, so the caller stays suspended until that
    // resume happens.
    return suspendCoroutine { continuation ->
      val future = messageService.removeMsgPin(message, ext)
      future?.onResult(continuation)
    }
  }

  /**
   * 添加收藏
   * @param type 收藏类型
   * @param data 收藏数据
   * @param ext 扩展字段
   * @param uniqueId 唯一ID
   */
  suspend fun addCollection(
    type: Int,
    data: String?,
    ext: String?,
    uniqueId: String?
  ): ResultInfo<CollectInfo> {
    return suspendCoroutine { continuation ->
      val future = messageService.addCollect(type, data, ext, uniqueId)
      future?.onResult(continuation)
    }
  }

  /**
   * 添加消息钉
   * @param message 云信消息类
   * @param ext 扩展字段
   */
  suspend fun addMsgPin(message: IMMessage?, ext: String?): ResultInfo<Long> {
    return suspendCoroutine { continuation ->
      val future = messageService.addMsgPin(message, ext)
      future?.onResult(continuation)
    }
  }

  /**
   * 添加会话置顶
   * @param sessionId 会话ID
   * @param typeEnum 会话类型
   * @param ext 扩展字段
   */
  suspend fun addStickTop(
    sessionId: String?,
    typeEnum: SessionTypeEnum?,
    ext: String?
  ): ResultInfo<StickTopSessionInfo> {
    return suspendCoroutine { continuation ->
      val future = messageService.addStickTopSession(sessionId, typeEnum, ext)
      future?.onResult(continuation)
    }
  }

  /**
   * 清除所有未读消息
   */
  fun clearAllUnreadCount() {
    messageService.clearAllUnreadCount()
  }

  /**
   * 清除正在聊天会话Id
   */
  fun clearChattingAccount() {
    // The local fields are cleared before the service is told, so the getters already return null
    // when the service call runs.
    chatSession = null
    chatSessionType = null
    // The NONE account paired with SessionTypeEnum.None is the value the service defines for no
    // open chat.
    messageService.setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
  }

  /**
   * 清除消息缓存
   */
  fun clearMessageCache() {
    messageService.clearMsgDatabase(true)
  }

  /**
   * 清除服务器消息记录
   * @param sessionId 会话Id
   * @param isServerSync 是否需要同步到服务器
   */
  fun clearServerHistory(sessionId: String, isServerSync: Boolean) {
    messageService.clearServerHistory(sessionId, isServerSync)
  }

  /**
   * 清除指定会话的未读数
   * @param sessionId 会话Id
   * @param sessionType 会话类型
   */
  fun clearUnreadCount(sessionId: String, sessionType: SessionTypeEnum) {
    messageService.clearUnreadCount(sessionId, sessionType)
  }

  /**
   * 删除会话消息
   * @param message 云信消息
   */
  fun deleteChattingHistory(message: IMMessage) {
    messageService.deleteChattingHistory(message)
  }

  /**
   * 删除会话
   * @param sessionId id
   * @param type SessionTypeEnum
   * @param deleteType DeleteTypeEnum
   * @param isDelRoam 是否删除消息记录-漫游记录
   */
  suspend fun deleteConversation(
    sessionId: String?,
    type: SessionTypeEnum?,
    deleteType: DeleteTypeEnum?,
    isDelRoam: Boolean
  ): ResultInfo<Void> {
    // The delete call has no future to wait on. The coroutine resumes at once with a freshly built
    // ResultInfo that carries nothing from the service.
    return suspendCoroutine { continuation ->
      messageService.deleteRecentContact(sessionId, type, deleteType, isDelRoam)
      continuation.resume(ResultInfo<Void>())
    }
  }

  /**
   * 删除消息
   * @param message 云信消息
   * @param ext 扩展字段
   */
  suspend fun deleteMsgSelf(message: IMMessage?, ext: String?): ResultInfo<Long> {
    return suspendCoroutine { continuation ->
      val future = messageService.deleteMsgSelf(message, ext)
      future?.onResult(continuation)
    }
  }

  /**
   * 删除最近会话
   * @param account 账号
   * @param sessionType 会话类型
   */
  fun deleteRecentContact(account: String, sessionType: SessionTypeEnum) {
    messageService.deleteRecentContact2(account, sessionType)
  }

  /**
   * 下载消息附件
   * @param msg 云信消息
   * @param thumb 是否下载缩略图
   */
  suspend fun downloadAttachment(msg: IMMessage?, thumb: Boolean): ResultInfo<Void> {
    return suspendCoroutine { continuation ->
      val future = messageService.downloadAttachment(msg, thumb)
      future?.onResult(continuation)
    }
  }

  /**
   * 同步钉消息
   * @param sessionId 会话Id
   * @param sessionType SessionTypeEnum
   * @param time 同步时间起点
   */
  suspend fun fetchMsgPin(
    sessionId: String?,
    sessionType: SessionTypeEnum?,
    time: Long
  ): ResultInfo<MsgPinSyncResponseOptionWrapper> {
    return suspendCoroutine { continuation ->
      val future = messageService.syncMsgPin(sessionType, sessionId, time)
      future?.onResult(continuation)
    }
  }

  /**
   * 获取正在聊天的会话Id
   */
  fun getChattingAccount(): String? {
    return chatSession
  }

  /**
   * 获取正在聊天的会话类型
   */
  fun getChattingType(): SessionTypeEnum? {
    return chatSessionType
  }

  /**
   * 获取指定消息的钉消息属性
   * @param msg 云信消息
   */
  fun getMessagePinOption(msg: IMMessage): MsgPinDbOption? {
    // Loads every pin in the message's session synchronously on the caller's thread, then keeps
    // the one whose uuid matches.
    val sessionID = msg.sessionId
    val sessionTypeEnum = msg.sessionType
    val option = queryMsgPinBlock(sessionID, sessionTypeEnum)
    // Null when the session has no pins or none matches. For example, with pins for uuids a, b and
    // c and a message uuid of b, the pin for b is returned. If two pins share a uuid, the first
    // one in the list wins.
    return option?.firstOrNull { opt -> msg.uuid == opt.uuid }
  }

  /**
   * 查询指定会话的聊天记录
   * @param param 查询参数
   */
  suspend fun getMessagesDynamically(param: GetMessagesDynamicallyParam?): ResultInfo<GetMessagesDynamicallyResult> {
    return suspendCoroutine { continuation ->
      messageService.getMessagesDynamically(param)?.onResult(continuation)
    }
  }

  /**
   * 获取所有消息未读数
   */
  fun getMsgUnreadCount(): Int {
    return messageService.getTotalUnreadCount(true)
  }

  /**
   * 获取置顶会话列表
   */
  fun getStickSessionList(): List<StickTopSessionInfo> {
    return messageService.queryStickTopSessionBlock()
  }

  /**
   * 是否是置顶会话
   * @param sessionId 会话id
   * @param typeEnum 会话类型
   */
  fun isStickSession(sessionId: String, typeEnum: SessionTypeEnum): Boolean {
    return messageService.isStickTopSession(sessionId, typeEnum)
  }

  /**
   * 通知刷新最近会话
   * @param sessionId 会话id
   * @param type 会话类型
   */
  suspend fun notifyConversationStick(sessionId: String?, type: SessionTypeEnum?) {
    return suspendCoroutine { continuation ->
      messageService.updateRecentAndNotify(messageService.queryRecentContact(sessionId, type))
      // Resumes in the same call, so callers do not wait for observers to run.
      continuation.resume(Unit)
    }
  }

  /**
   * 根据消息id查询消息
   * @param messageKeys key
   * @param enableMsgReceipt 是否查询消息已读回执
   */
  suspend fun pullHistoryById(
    messageKeys: List<MessageKey>?,
    enableMsgReceipt: Boolean
  ): ResultInfo<List<IMMessage>> {
    return suspendCoroutine { continuation ->
      val future = messageService.pullHistoryById(messageKeys, enableMsgReceipt)
      future?.onResult(continuation)
    }
  }

  /**
   * 拉取本地指定数量聊天记录
   * @param anchor 锚点消息
   * @param direction 查询方向
   * @param limit 查询数量
   */
  suspend fun pullMessageHistoryLocal(
    anchor: IMMessage?,
    direction: QueryDirectionEnum?,
    limit: Int
  ): ResultInfo<List<IMMessage>> {
    return suspendCoroutine { continuation ->
      val future = messageService.queryMessageListEx(anchor, direction, limit, true)
      future?.onResult(continuation)
    }
  }

  /**
   * 拉取远端指定数量聊天记录
   * @param message 锚点消息
   * @param time 查询时间戳
   * @param limit 查询数量
   * @param direction 查询方向
   */
  suspend fun pullMessageHistoryRemote(
    message: IMMessage?,
    time: Long,
    limit: Int,
    direction: QueryDirectionEnum?
  ): ResultInfo<List<IMMessage>> {
    return suspendCoroutine { continuation ->
      val future = messageService.pullMessageHistoryEx(message, time, limit, direction, true)
      future?.onResult(continuation)
    }
  }

  /**
   * 获取最近会话列表
   */
  suspend fun queryAllRecentConversationList(): ResultInfo<List<RecentContact>> {
    return suspendCoroutine { continuation ->
      messageService.queryRecentContacts()?.onResult(continuation)
    }
  }

  /**
   * 获取多条收藏
   * @param limit 收藏数
   */
  suspend fun queryCollect(limit: Int): ResultInfo<CollectInfoPage> {
    return suspendCoroutine { continuation ->
      messageService.queryCollect(limit)?.onResult(continuation)
    }
  }

  /**
   * 获取指定uuidList消息
   * @param uuidList 消息uuid
   */
  suspend fun queryMessageListByUuid(uuidList: List<String>?): ResultInfo<List<IMMessage>> {
    return suspendCoroutine { continuation ->
      val future = messageService.queryMessageListByUuid(uuidList)
      future?.onResult(continuation)
    }
  }

  /**
   * 批量获取uuidList消息内部阻塞调用
   * @param uuidList 消息uuid
   */
  fun queryMessageListByUuidBlock(uuidList: List<String>): List<IMMessage>? {
    // Synchronous call. The list is returned directly rather than through a future.
    return messageService.queryMessageListByUuidBlock(uuidList)
  }

  /**
   * 查询指定会话的消息钉集合
   * @param sessionId 会话id
   * @param sessionType 会话type
   */
  fun queryMsgPinBlock(
    sessionId: String,
    sessionType: SessionTypeEnum
  ): List<MsgPinDbOption>? {
    return messageService.queryMsgPinBlock(sessionId, sessionType)
  }

  /**
   * 拉取指定最近会话
   * @param sessionId 会话id
   * @param typeEnum 会话type
   */
  fun queryRecentContact(sessionId: String, typeEnum: SessionTypeEnum): RecentContact {
    return messageService.queryRecentContact(sessionId, typeEnum)
  }

  /**
   * 获取最近会话列表 区别于 queryRecentContacts()
   * @param limit 数量
   */
  suspend fun queryRecentConversationList(limit: Int): ResultInfo<List<RecentContact>> {
    return suspendCoroutine { continuation ->
      messageService.queryRecentContacts(limit)?.onResult(continuation)
    }
  }

  /**
   * 查询指定会话未读漫游消息时间
   * @param sessionId 会话id
   * @param sessionType 会话type
   */
  suspend fun queryRoamMsgHasMoreTime(
    sessionId: String?,
    sessionType: SessionTypeEnum?
  ): ResultInfo<Long> {
    return suspendCoroutine { continuation ->
      val future = messageService.queryRoamMsgHasMoreTime(sessionId, sessionType)
      future?.onResult(continuation)
    }
  }

  /**
   * 查询指定会话的未读消息列表
   * @param sessionId 会话id
   * @param sessionType 会话type
   */
  suspend fun queryUnreadMessageList(
    sessionId: String?,
    sessionType: SessionTypeEnum?
  ): ResultInfo<List<IMMessage>> {
    return suspendCoroutine { continuation ->
      val future = messageService.queryUnreadMessageList(sessionId, sessionType)
      future?.onResult(continuation)
    }
  }

  /**
   * 注册自定义附件解析器
   * @param attachmentParser MsgAttachmentParser Interface
   */
  fun registerCustomAttachParse(attachmentParser: MsgAttachmentParser) {
    messageService.registerCustomAttachmentParser(attachmentParser)
  }

  fun registerShouldShowNotificationWhenRevokeFilter(filter: ShowNotificationWhenRevokeFilter) {
    messageService.registerShouldShowNotificationWhenRevokeFilter(filter)
  }

  /**
   * 移除置顶会话
   * @param sessionId 会话id
   * @param typeEnum 会话类型
   * @param ext 扩展字段
   */
  suspend fun removeStickTop(
    sessionId: String?,
    typeEnum: SessionTypeEnum?,
    ext: String?
  ): ResultInfo<Void> {
    return suspendCoroutine { continuation ->
      val future = messageService.removeStickTopSession(sessionId, typeEnum, ext)
      future?.onResult(continuation)
    }
  }

  /**
   * 回复消息
   * @param msg 回复的消息
   * @param replyMsg 被回复的消息
   * @param resend 是否是重发消息
   */
  suspend fun replyMessage(
    msg: IMMessage?,
    replyMsg: IMMessage?,
    resend: Boolean
  ): ResultInfo<Void> {
    return suspendCoroutine { continuation ->
      val future = messageService.replyMessage(msg, replyMsg, resend)
      future?.onResult(continuation)
    }
  }

  /**
   * 撤回消息
   * @param message 撤回的消息
   */
  suspend fun revokeMessage(message: IMMessage?): ResultInfo<Void> {
    return suspendCoroutine { continuation ->
      val future = messageService.revokeMessage(message)
      future?.onResult(continuation)
    }
  }

  /**
   * 将消息插入本地消息库
   * @param message 消息
   * @param notify 是否通知
   *
   */
  suspend fun saveMessageToLocal(message: IMMessage, notify: Boolean): ResultInfo<Void> {
    return suspendCoroutine { continuation ->
      message.remoteExtension
      messageService.saveMessageToLocal(message, notify)?.onResult(continuation)
    }
  }

  /**
   * 将消息插入本地消息库，并指定时间
   * @param message 消息
   * @param notify 是否通知
   * @param time 时间
   *
   */
  suspend fun saveMessageToLocalExt(
    message: IMMessage,
    notify: Boolean,
    time: Long
  ): ResultInfo<Void> {
    return suspendCoroutine { continuation ->
      message.remoteExtension
      messageService.saveMessageToLocalEx(message, notify, time)?.onResult(
        continuation
      )
    }
  }

  /**
   * 搜索会话消息
   * @param keyword 搜索文本内容
   * @param sessionType 会话类型
   * @param sessionId 会话Id
   */
  suspend fun searchSessionMessage(
    keyword: String?,
    sessionType: SessionTypeEnum?,
    sessionId: String?
  ): ResultInfo<List<MsgIndexRecord>> {
    return suspendCoroutine { continuation ->
      messageService.searchSession(keyword, sessionType, sessionId)?.onResult(
        continuation
      )
    }
  }

  /**
   * 发送自定义通知
   * @param customNotification 通知参数
   */
  fun sendCustomNotification(customNotification: CustomNotification) {
    messageService.sendCustomNotification(customNotification)
  }

  /**
   * 发送消息
   * @param message 消息
   * @param resend 是否是重发
   */
  suspend fun sendMessage(message: IMMessage?, resend: Boolean): ResultInfo<Void> {
    return suspendCoroutine { continuation ->
      messageService.sendMessage(message, resend)?.onResult(continuation)
    }
  }

  /**
   * 发送单聊消息已读回执
   * @param sessionId 会话Id
   * @param message 消息
   */
  fun sendP2PMessageReceipt(sessionId: String, message: IMMessage) {
    messageService.sendMessageReceipt(sessionId, message)
  }

  /**
   * 设置正在聊天的会话Id
   * @param account 会话Id
   * @param sessionType 会话类型
   */
  fun setChattingAccount(account: String, sessionType: SessionTypeEnum) {
    // The local copy is written before the service is told, matching the order used in
    // clearChattingAccount.
    chatSession = account
    chatSessionType = sessionType
    messageService.setChattingAccount(account, sessionType)
  }

  /**
   * 更新指定会话漫游消息
   * @param newTag 消息
   */
  fun updateRoamMsgHasMoreTag(newTag: IMMessage) {
    messageService.updateRoamMsgHasMoreTag(newTag)
  }

  /**
   * Overload that passes no sync flag and no extension. The (String, Boolean) version above takes
   * no session type.
   */
  fun clearServerHistory(sessionId: String, sessionType: SessionTypeEnum) {
    messageService.clearServerHistory(sessionId, sessionType)
  }

  /**
   * Full overload that forwards the session type, the sync flag and the extension string
   * unchanged.
   */
  fun clearServerHistory(
    sessionId: String,
    sessionType: SessionTypeEnum,
    isServerSync: Boolean,
    ext: String
  ) {
    messageService.clearServerHistory(sessionId, sessionType, isServerSync, ext)
  }

  /**
   * Batch version of deleteMsgSelf. The list and the extension string go to the service in one
   * call, so they produce one ResultInfo.
   */
  suspend fun deleteMsgSelf(message: List<IMMessage>?, ext: String?): ResultInfo<Long> {
    return suspendCoroutine { continuation ->
      messageService.deleteMsgSelf(message, ext)?.onResult(continuation)
    }
  }

  /**
   * Paged version of the recent-contact query. It returns up to limit contacts starting from
   * anchor in the given direction.
   */
  suspend fun queryRecentConversationList(
    anchor: RecentContact?,
    direction: QueryDirectionEnum?,
    limit: Int
  ): ResultInfo<List<RecentContact>> {
    return suspendCoroutine { continuation ->
      messageService.queryRecentContacts(anchor, direction, limit)
        ?.onResult(continuation)
    }
  }
}
