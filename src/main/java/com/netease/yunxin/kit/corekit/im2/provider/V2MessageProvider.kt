/*
 * Wraps one V2NIMMessageService instance from NIMClient and turns each SDK call's success and
 * failure lambdas into calls on a caller's FetchCallback or ProgressFetchCallback. The internal
 * suspend variants instead return a ResultInfo from a suspended coroutine. The object also holds
 * the id and type of the conversation currently being chatted in, and asks
 * V2NIMConversationService to clear that conversation's unread count both when the id is set and
 * when it is cleared. Every callback parameter is nullable: with a null callback the SDK call
 * still runs and its outcome is dropped. Failures always reach callers as the SDK error's code and
 * desc.
 */
package com.netease.yunxin.kit.corekit.im2.provider

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType
import com.netease.nimlib.sdk.v2.message.V2NIMCollection
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.V2NIMMessageListener
import com.netease.nimlib.sdk.v2.message.V2NIMMessagePin
import com.netease.nimlib.sdk.v2.message.V2NIMMessageQuickComment
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService
import com.netease.nimlib.sdk.v2.message.V2NIMP2PMessageReadReceipt
import com.netease.nimlib.sdk.v2.message.V2NIMTeamMessageReadReceipt
import com.netease.nimlib.sdk.v2.message.V2NIMTeamMessageReadReceiptDetail
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageQuickCommentPushConfig
import com.netease.nimlib.sdk.v2.message.option.V2NIMClearHistoryMessageOption
import com.netease.nimlib.sdk.v2.message.option.V2NIMCollectionOption
import com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption
import com.netease.nimlib.sdk.v2.message.params.V2NIMAddCollectionParams
import com.netease.nimlib.sdk.v2.message.params.V2NIMMessageRevokeParams
import com.netease.nimlib.sdk.v2.message.params.V2NIMMessageSearchParams
import com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams
import com.netease.nimlib.sdk.v2.message.params.V2NIMVoiceToTextParams
import com.netease.nimlib.sdk.v2.message.result.V2NIMSendMessageResult
import com.netease.yunxin.kit.alog.ALog
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.corekit.im2.extend.ProgressFetchCallback
import com.netease.yunxin.kit.corekit.model.ErrorMsg
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * As a Kotlin object this is a single instance, so the chatting id and type below are shared by
 * every caller in the process rather than kept per screen.
 */
object V2MessageProvider {

  private const val TAG = "MessageProvider"

  /**
   * Resolved once, when the object is first initialized, and reused by every method below;
   * NIMClient must be able to supply the service by the time any member of this object is first
   * touched.
   */
  private val messageService: V2NIMMessageService =
    NIMClient.getService(V2NIMMessageService::class.java)

  /**
   * Null until setChattingId runs and again after clearChattingId; setChattingId and
   * clearChattingId write it together with chatType, so the two are set or cleared as a pair.
   */
  private var conversationId: String? = null
  private var chatType: V2NIMConversationType? = null

  /**
   * Stores the pair and then clears the unread count for conversationId only; sessionType is
   * stored but is not passed to the SDK. Calling it again with the same id simply overwrites the
   * pair and issues another clear.
   */
  fun setChattingId(conversationId: String, sessionType: V2NIMConversationType) {
    this.chatType = sessionType
    this.conversationId = conversationId
    // The outcome of clearing the unread count is not used.
    NIMClient.getService(V2NIMConversationService::class.java)
      .clearUnreadCountByIds(listOf(conversationId), {}) {}
  }

  /**
   * Returns null when no conversation has been set or after clearChattingId.
   */
  fun getChattingId(): String? = conversationId

  fun getChattingType(): V2NIMConversationType? = chatType

  /**
   * Clears the unread count one last time, then forgets the conversation. Example: after
   * setChattingId("c1", type), the first call clears "c1" and nulls both fields; a second call
   * sees nulls, skips the SDK, and only reassigns null.
   */
  fun clearChattingId() {
    // Both fields must be non-null; if either is null the SDK call is skipped but the reset below
    // still runs.
    if (conversationId != null && chatType != null) {
      // The outcome of clearing the unread count is not used.
      NIMClient.getService(V2NIMConversationService::class.java)
        .clearUnreadCountByIds(listOf(conversationId), {}) {}
    }
    // The reset comes after the clear request is built, because listOf(conversationId) has already
    // captured the id; nulling first would send a list holding null.
    this.conversationId = null
    this.chatType = null
  }

  @JvmStatic
  fun addCollection(params: V2NIMAddCollectionParams, callback: FetchCallback<V2NIMCollection>?) {
    // The SDK's collection result is handed to onSuccess unchanged; on failure only the error's
    // code and desc are passed on.
    messageService.addCollection(params, { result -> callback?.onSuccess(result) }) { error ->
      callback?.onError(error.code, error.desc)
    }
  }

  /**
   * The listener goes straight to the SDK; the same instance must later be passed to
   * removeMessageListener to detach it.
   */
  @JvmStatic fun addMessageListener(listener: V2NIMMessageListener?) {
    messageService.addMessageListener(listener)
  }

  @JvmStatic
  fun addQuickComment(
    message: V2NIMMessage?,
    type: Long,
    emoji: String?,
    pushConfig: V2NIMMessageQuickCommentPushConfig?,
    callback: FetchCallback<Void>?
  ) {
    // The SDK success lambda carries no value here, so onSuccess receives null; callers must not
    // read the argument.
    messageService.addQuickComment(
      message,
      type,
      emoji,
      pushConfig,
      { callback?.onSuccess(null) },
      { callback?.onError(it.code, it.desc) }
    )
  }

  @JvmStatic
  fun cancelMessageAttachmentUpload(message: V2NIMMessage?, callback: FetchCallback<Void>?) {
    messageService.cancelMessageAttachmentUpload(
      message,
      { callback?.onSuccess(null) },
      { callback?.onError(it.code, it.desc) }
    )
  }

  @JvmStatic
  fun clearHistoryMessage(
    option: V2NIMClearHistoryMessageOption,
    callback: FetchCallback<Void>?
  ) {
    // Success carries no value, so onSuccess(null) is the only signal that the history was
    // cleared.
    messageService.clearHistoryMessage(option, { callback?.onSuccess(null) }) { error ->
      callback?.onError(error.code, error.desc)
    }
  }

  @JvmStatic
  fun deleteMessage(
    message: V2NIMMessage,
    s: String?,
    b: Boolean,
    callback: FetchCallback<Void>?
  ) {
    // s and b are forwarded to the SDK unchanged and in this order.
    messageService.deleteMessage(message, s, b, { callback?.onSuccess(null) }) { error ->
      callback?.onError(error.code, error.desc)
    }
  }

  @JvmStatic
  fun deleteMessages(
    message: List<V2NIMMessage?>?,
    s: String?,
    b: Boolean,
    callback: FetchCallback<Void>?
  ) {
    // Same as deleteMessage but for a list; the list and its elements may be null and are passed
    // through without checks.
    messageService.deleteMessages(message, s, b, { callback?.onSuccess(null) }) { error ->
      callback?.onError(error.code, error.desc)
    }
  }

  @JvmStatic
  fun getCollectionListByOption(
    option: V2NIMCollectionOption,
    callback: FetchCallback<MutableList<V2NIMCollection>>?
  ) {
    // The returned list is forwarded as is, so an empty result arrives as an empty list through
    // onSuccess rather than as an error.
    messageService.getCollectionListByOption(option, { result -> callback?.onSuccess(result) }) {
      error ->
      callback?.onError(error.code, error.desc)
    }
  }

  @JvmStatic
  fun getP2PMessageReceipt(
    accountId: String?,
    callback: FetchCallback<V2NIMP2PMessageReadReceipt>?
  ) {
    messageService.getP2PMessageReceipt(accountId, { result -> callback?.onSuccess(result) }) {
      error ->
      callback?.onError(error.code, error.desc)
    }
  }

  @JvmStatic
  fun getPinMessageList(
    conversationId: String?,
    callback: FetchCallback<MutableList<V2NIMMessagePin>>?
  ) {
    // The public name differs from the SDK method it calls; both fetch the pinned entries for
    // conversationId.
    messageService.getPinnedMessageList(conversationId, { result -> callback?.onSuccess(result) }) {
      error ->
      callback?.onError(error.code, error.desc)
    }
  }

  @JvmStatic
  fun getQuickCommentList(
    messages: List<V2NIMMessage>,
    callback: FetchCallback<MutableMap<String, MutableList<V2NIMMessageQuickComment?>>>?
  ) {
    // The SDK result is a map keyed by String, each entry holding a list of quick comments that
    // may contain nulls, and it reaches onSuccess unchanged.
    messageService.getQuickCommentList(messages, { result -> callback?.onSuccess(result) }) { error
      ->
      callback?.onError(error.code, error.desc)
    }
  }

  @JvmStatic
  fun insertMessageToLocal(
    message: V2NIMMessage?,
    conversationId: String?,
    senderId: String?,
    time: Long,
    callback: FetchCallback<V2NIMMessage?>?
  ) {
    // message, conversationId, senderId and time are handed to the SDK in this order, with no
    // local checks.
    messageService.insertMessageToLocal(
      message,
      conversationId,
      senderId,
      time,
      { callback?.onSuccess(it) },
      { callback?.onError(it.code, it.desc) }
    )
  }

  /**
   * Unlike the other wrappers this is synchronous: the SDK's answer is returned directly and no
   * callback is involved.
   */
  @JvmStatic fun isPeerRead(message: V2NIMMessage): Boolean = messageService.isPeerRead(message)

  @JvmStatic
  fun pinMessage(messages: V2NIMMessage?, s: String?, callback: FetchCallback<Void?>?) {
    // s is forwarded unchanged; success carries no value.
    messageService.pinMessage(messages, s, { callback?.onSuccess(null) }) { error ->
      callback?.onError(error.code, error.desc)
    }
  }

  @JvmStatic
  fun removeCollections(
    collections: List<V2NIMCollection>,
    callback: FetchCallback<Void?>?
  ) {
    messageService.removeCollections(collections, { callback?.onSuccess(null) }) { error ->
      callback?.onError(error.code, error.desc)
    }
  }

  @JvmStatic
  fun removeMessageListener(listener: V2NIMMessageListener?) {
    // Detaches a listener earlier added through addMessageListener.
    messageService.removeMessageListener(listener)
  }

  @JvmStatic
  fun removeQuickComment(
    message: V2NIMMessageRefer?,
    type: Long,
    emoji: String?,
    callback: FetchCallback<Void?>?
  ) {
    // Takes a message refer, not a full message, matching the SDK signature; type and emoji are
    // passed through unchanged.
    messageService.removeQuickComment(
      message,
      type,
      emoji,
      { callback?.onSuccess(null) },
      { callback?.onError(it.code, it.desc) }
    )
  }

  @JvmStatic
  fun replyMessage(
    message: V2NIMMessage,
    replyMessage: V2NIMMessage,
    params: V2NIMSendMessageParams?,
    callback: ProgressFetchCallback<V2NIMSendMessageResult>?
  ) {
    // The SDK takes three lambdas in the order success, failure, progress; each progress update
    // from the SDK is forwarded to onProgress as it arrives, before the final success or failure.
    messageService.replyMessage(
      message,
      replyMessage,
      params,
      { callback?.onSuccess(it) },
      { callback?.onError(it.code, it.desc) },
      { progress -> callback?.onProgress(progress) }
    )
  }

  @JvmStatic
  fun revokeMessage(
    message: V2NIMMessage,
    params: V2NIMMessageRevokeParams?,
    callback: FetchCallback<Void?>?
  ) {
    // Success carries no value; revocation outcome is signalled only by which callback method
    // runs.
    messageService.revokeMessage(message, params, { callback?.onSuccess(null) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  @JvmStatic
  fun searchCloudMessages(
    params: V2NIMMessageSearchParams,
    callback: FetchCallback<MutableList<V2NIMMessage?>>?
  ) {
    messageService.searchCloudMessages(params, { callback?.onSuccess(it) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  /**
   * Same lambda order as replyMessage: success with the send result, failure with code and desc,
   * then progress updates.
   */
  @JvmStatic
  fun sendMessage(
    message: V2NIMMessage,
    conversationId: String,
    params: V2NIMSendMessageParams?,
    callback: ProgressFetchCallback<V2NIMSendMessageResult>?
  ) {
    messageService.sendMessage(
      message,
      conversationId,
      params,
      { callback?.onSuccess(it) },
      { callback?.onError(it.code, it.desc) },
      { progress -> callback?.onProgress(progress) }
    )
  }

  @JvmStatic
  fun sendP2PMessageReceipt(message: V2NIMMessage?, callback: FetchCallback<Void?>?) {
    // Success carries no value, so onSuccess(null) marks that the receipt was sent.
    messageService.sendP2PMessageReceipt(message, { callback?.onSuccess(null) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  @JvmStatic
  fun sendTeamMessageReceipts(messages: List<V2NIMMessage>, callback: FetchCallback<Void?>?) {
    // The whole list is sent in one SDK call; one failure callback covers the batch.
    messageService.sendTeamMessageReceipts(messages, { callback?.onSuccess(null) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  @JvmStatic
  fun unpinMessage(message: V2NIMMessageRefer?, s: String?, callback: FetchCallback<Void?>?) {
    // Takes a message refer plus s, both forwarded unchanged.
    messageService.unpinMessage(message, s, { callback?.onSuccess(null) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  @JvmStatic
  fun updateCollectionExtension(
    collection: V2NIMCollection?,
    s: String?,
    callback: FetchCallback<V2NIMCollection?>?
  ) {
    // The updated collection returned by the SDK is passed to onSuccess, so callers should use it
    // rather than the object they passed in.
    messageService.updateCollectionExtension(
      collection,
      s,
      { callback?.onSuccess(it) },
      { callback?.onError(it.code, it.desc) }
    )
  }

  @JvmStatic
  fun updateMessageLocalExtension(
    message: V2NIMMessage?,
    s: String?,
    callback: FetchCallback<V2NIMMessage?>?
  ) {
    // As with collections, the SDK returns the updated message and that object is what reaches
    // onSuccess.
    messageService.updateMessageLocalExtension(
      message,
      s,
      { callback?.onSuccess(it) },
      { callback?.onError(it.code, it.desc) }
    )
  }

  @JvmStatic
  fun updatePinMessage(message: V2NIMMessage?, s: String?, callback: FetchCallback<Void?>?) {
    messageService.updatePinMessage(message, s, { callback?.onSuccess(null) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  @JvmStatic
  fun voiceToText(params: V2NIMVoiceToTextParams, callback: FetchCallback<String?>?) {
    // The recognized text is handed to onSuccess, typed as nullable.
    messageService.voiceToText(params, { callback?.onSuccess(it) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  /**
   * Public callback form; an internal suspend overload with the same name but a nullable option
   * appears further down.
   */
  @JvmStatic
  fun getMessageList(
    option: V2NIMMessageListOption,
    callback: FetchCallback<MutableList<V2NIMMessage>>?
  ) {
    // The option is logged via its toString before every fetch.
    ALog.d(TAG, "getMessageList: $option")
    messageService.getMessageList(option, { callback?.onSuccess(it) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  @JvmStatic
  fun getMessageListByIds(
    messageClientIds: List<String>,
    callback: FetchCallback<MutableList<V2NIMMessage>>?
  ) {
    // Looks up messages by their client ids and forwards the list unchanged.
    messageService.getMessageListByIds(messageClientIds, { callback?.onSuccess(it) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  @JvmStatic
  fun getMessageListByRefers(
    messageRefers: List<V2NIMMessageRefer>?,
    callback: FetchCallback<MutableList<V2NIMMessage>>?
  ) {
    messageService.getMessageListByRefers(messageRefers, { callback?.onSuccess(it) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  @JvmStatic
  fun getTeamMessageReceiptDetail(
    message: V2NIMMessage,
    memberAccountIds: Set<String>,
    callback: FetchCallback<V2NIMTeamMessageReadReceiptDetail>?
  ) {
    // memberAccountIds is passed as a Set, so duplicate ids cannot reach the SDK from this call.
    messageService.getTeamMessageReceiptDetail(
      message,
      memberAccountIds,
      { callback?.onSuccess(it) },
      { callback?.onError(it.code, it.desc) }
    )
  }

  @JvmStatic
  fun getTeamMessageReceipts(
    messages: List<V2NIMMessage>,
    callback: FetchCallback<MutableList<V2NIMTeamMessageReadReceipt>>?
  ) {
    messageService.getTeamMessageReceipts(messages, { callback?.onSuccess(it) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  /**
   * Suspends until the SDK calls exactly one of its lambdas, then returns ResultInfo(value = list)
   * on success or ResultInfo(success = false, msg = ErrorMsg(code, desc)) on failure.
   * suspendCoroutine is not cancellable, and a second resume would throw IllegalStateException, so
   * this relies on the SDK answering exactly once.
   */
  internal suspend fun getMessageList(option: V2NIMMessageListOption?): ResultInfo<List<V2NIMMessage?>> {
    ALog.d(TAG, "getMessageList: $option")
    return suspendCoroutine { continuation ->
      messageService.getMessageList(
        option,
        { continuation.resume(ResultInfo(value = it)) },
        { continuation.resume(ResultInfo(success = false, msg = ErrorMsg(it.code, it.desc))) }
      )
    }
  }

  internal suspend fun getMessageListByIds(
    messageClientIds: List<String?>?
  ): ResultInfo<List<V2NIMMessage?>> {
    // Same suspend pattern as getMessageList; the id list and its entries may be null and are
    // handed to the SDK without checks.
    return suspendCoroutine { continuation ->
      messageService.getMessageListByIds(
        messageClientIds,
        { continuation.resume(ResultInfo(value = it)) },
        { continuation.resume(ResultInfo(success = false, msg = ErrorMsg(it.code, it.desc))) }
      )
    }
  }

  internal suspend fun getMessageListByRefers(
    message: List<V2NIMMessageRefer?>?
  ): ResultInfo<List<V2NIMMessage?>> {
    // Same suspend pattern, fetching full messages for the given refers.
    return suspendCoroutine { continuation ->
      messageService.getMessageListByRefers(
        message,
        { continuation.resume(ResultInfo(value = it)) },
        { continuation.resume(ResultInfo(success = false, msg = ErrorMsg(it.code, it.desc))) }
      )
    }
  }

  internal suspend fun getPinnedMessageList(
    conversationId: String?
  ): ResultInfo<List<V2NIMMessagePin?>> {
    // Suspend form of getPinMessageList, calling the same SDK method and reporting failure through
    // ResultInfo instead of a callback.
    return suspendCoroutine { continuation ->
      messageService.getPinnedMessageList(
        conversationId,
        { continuation.resume(ResultInfo(value = it)) },
        { continuation.resume(ResultInfo(success = false, msg = ErrorMsg(it.code, it.desc))) }
      )
    }
  }

  internal suspend fun getTeamMessageReceiptDetail(
    message: V2NIMMessage?,
    accountList: Set<String>?
  ): ResultInfo<V2NIMTeamMessageReadReceiptDetail?> {
    // Suspend form of getTeamMessageReceiptDetail; here both the message and the account set may
    // be null.
    return suspendCoroutine { continuation ->
      messageService.getTeamMessageReceiptDetail(
        message,
        accountList,
        { continuation.resume(ResultInfo(value = it)) },
        { continuation.resume(ResultInfo(success = false, msg = ErrorMsg(it.code, it.desc))) }
      )
    }
  }

  internal suspend fun getTeamMessageReceipts(
    message: List<V2NIMMessage?>?
  ): ResultInfo<List<V2NIMTeamMessageReadReceipt?>> {
    // Same suspend pattern; the receipts list is wrapped unchanged in ResultInfo.
    return suspendCoroutine { continuation ->
      messageService.getTeamMessageReceipts(
        message,
        { continuation.resume(ResultInfo(value = it)) },
        { continuation.resume(ResultInfo(success = false, msg = ErrorMsg(it.code, it.desc))) }
      )
    }
  }
}
