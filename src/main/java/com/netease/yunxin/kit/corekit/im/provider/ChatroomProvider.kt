/*
 * Suspending wrappers over the IM SDK's ChatRoomService. Each suspend call starts an SDK request
 * and parks the coroutine until onResult resumes it with a ResultInfo, so SDK failures come back
 * as values. Calls with no result to wait for (exit, role update) and the attachment download are
 * passed straight through.
 */
package com.netease.yunxin.kit.corekit.im.provider

import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTagsInfo
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.chatroom.model.GetMessagesByTagsParam
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.yunxin.kit.corekit.im.model.NEHistoryMessageSearchOption
import com.netease.yunxin.kit.corekit.im.model.NEHistoryMessageSearchOptionByTags
import com.netease.yunxin.kit.corekit.im.utils.onResult
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlin.coroutines.suspendCoroutine

/** Chat-room calls of the IM kit, each SDK future turned into a ResultInfo. */
internal object ChatroomProvider {

  /**
   * Fetched from NIMClient on every access rather than cached.
   */
  private val chatRoomService: ChatRoomService
    get() = NIMClient.getService(ChatRoomService::class.java)

  suspend fun enterChatRoom(data: EnterChatRoomData): ResultInfo<EnterChatRoomResultData> =
    suspendCoroutine { chatRoomService.enterChatRoom(data).onResult(it) }

  fun exitChatRoom(roomId: String) {
    chatRoomService.exitChatRoom(roomId)
  }

  suspend fun sendMessage(message: ChatRoomMessage, resend: Boolean): ResultInfo<Void> =
    suspendCoroutine { chatRoomService.sendMessage(message, resend).onResult(it) }

  /**
   * Returns the SDK future directly, so the caller can track or abort the download.
   */
  fun downloadAttachment(message: ChatRoomMessage, thumb: Boolean): AbortableFuture<Void>? =
    chatRoomService.downloadAttachment(message, thumb)

  suspend fun fetchRoomMembers(
    roomId: String?,
    type: MemberQueryType?,
    time: Long,
    limit: Int
  ): ResultInfo<List<ChatRoomMember>> =
    suspendCoroutine { chatRoomService.fetchRoomMembers(roomId, type, time, limit).onResult(it) }

  suspend fun fetchRoomMembersByIds(
    roomId: String?,
    accounts: List<String>?
  ): ResultInfo<List<ChatRoomMember>> =
    suspendCoroutine { chatRoomService.fetchRoomMembersByIds(roomId, accounts).onResult(it) }

  suspend fun fetchChatroomHistoryMessages(
    roomId: String?,
    option: NEHistoryMessageSearchOption?
  ): ResultInfo<List<ChatRoomMessage>> = suspendCoroutine {
    // Missing options default to start time 0, a limit of 100 and the QUERY_OLD direction; a null
    // typeEnums passes through as null.
    chatRoomService.pullMessageHistoryExType(
      roomId,
      option?.startTime ?: 0L,
      option?.limit ?: 100,
      option?.direction ?: QueryDirectionEnum.QUERY_OLD,
      option?.typeEnums
    ).onResult(it)
  }

  suspend fun fetchChatroomHistoryMessagesByTags(
    roomId: String?,
    option: NEHistoryMessageSearchOptionByTags?
  ): ResultInfo<List<ChatRoomMessage>> = suspendCoroutine {
    // Only an explicit QUERY_NEW queries newer messages; a null option or direction counts as old.
    val queryOld = option?.direction != QueryDirectionEnum.QUERY_NEW
    // roomId must be numeric, as toLong throws NumberFormatException otherwise; a null roomId
    // becomes 0 and null tags become an empty list.
    val param = GetMessagesByTagsParam(roomId?.toLong() ?: 0L, option?.tags ?: emptyList()).apply {
      limit = option?.limit
      types = option?.typeEnums?.toList()
      // startTime is the upper bound (toTime) when querying old and the lower bound (fromTime)
      // when querying new. For example, QUERY_NEW with startTime 1000 sets fromTime 1000 and
      // reverse false.
      if (queryOld) {
        toTime = option?.startTime
      } else {
        fromTime = option?.startTime
      }
      setReverse(queryOld)
    }
    chatRoomService.getMessagesByTags(param).onResult(it)
  }

  suspend fun updateChatRoomTags(roomId: String?, tagsInfo: ChatRoomTagsInfo): ResultInfo<Void> =
    suspendCoroutine { chatRoomService.updateChatRoomTags(roomId, tagsInfo).onResult(it) }

  /**
   * Fire-and-forget: the SDK's result is neither awaited nor returned.
   */
  fun updateMyRoomRole(
    roomId: String?,
    update: ChatRoomMemberUpdate,
    needNotify: Boolean,
    notifyExtension: Map<String, Any>?
  ) {
    chatRoomService.updateMyRoomRole(roomId, update, needNotify, notifyExtension)
  }
}
