/*
 * Forwards unread-count and listener calls to the IM SDK's V2 conversation service, turning its
 * success and failure lambdas into FetchCallback calls. A null callback just drops the outcome.
 */
package com.netease.yunxin.kit.corekit.im2.provider

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationListener
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback

/** Conversations of the signed-in account: unread counts and change listeners. */
object ConversationProvider {

  /**
   * Looked up from NIMClient on every access.
   */
  private val conversationService: V2NIMConversationService
    get() = NIMClient.getService(V2NIMConversationService::class.java)

  @JvmStatic
  fun getUnreadCountByIds(conversationIds: List<String>, callback: FetchCallback<Int>?) {
    conversationService.getUnreadCountByIds(conversationIds, { callback?.onSuccess(it) }) {
      // Failures pass the SDK error's code and desc unchanged.
      callback?.onError(it.code, it.desc)
    }
  }

  @JvmStatic
  fun clearUnreadCountByIds(conversationIds: List<String>, callback: FetchCallback<Void>?) {
    // The clear call has no result value, so success reports null.
    conversationService.clearUnreadCountByIds(conversationIds, { callback?.onSuccess(null) }) {
      callback?.onError(it.code, it.desc)
    }
  }

  @JvmStatic
  fun addConversationListener(listener: V2NIMConversationListener) {
    // Listeners go straight to the SDK; this object keeps no list of its own.
    conversationService.addConversationListener(listener)
  }

  @JvmStatic
  fun removeConversationListener(listener: V2NIMConversationListener) {
    conversationService.removeConversationListener(listener)
  }
}
