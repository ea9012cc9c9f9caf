/*
 * Implements every conversation listener callback with an empty body, so a subclass overrides only
 * the conversation events it handles and silently ignores the rest.
 */
package com.netease.yunxin.kit.roomkit.impl.im;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationListener;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter;

import java.util.List;

public class V2ConversationListenerAdapter implements V2NIMConversationListener {

  @Override
  public void onConversationCreated(V2NIMConversation conversation) {}

  @Override
  public void onConversationDeleted(List<String> conversationIds) {}

  @Override
  public void onConversationChanged(List<V2NIMConversation> conversations) {}

  @Override
  public void onTotalUnreadCountChanged(int unreadCount) {}

  /**
   * Reports the unread count for conversations matching the given filter, separately from the
   * overall total above.
   */
  @Override
  public void onUnreadCountChangedByFilter(
      V2NIMConversationFilter filter, int unreadCount) {}

  /**
   * The three sync callbacks are empty as well; a subclass tracking conversation sync must
   * override all three itself.
   */
  @Override
  public void onSyncStarted() {}

  @Override
  public void onSyncFinished() {}

  @Override
  public void onSyncFailed(V2NIMError error) {}

  @Override
  public void onConversationReadTimeUpdated(
      String conversationId, long readTime) {}
}
