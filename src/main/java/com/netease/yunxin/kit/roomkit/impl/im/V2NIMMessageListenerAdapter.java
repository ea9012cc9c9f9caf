/*
 * Gives every message listener callback an empty body, so a subclass overrides only the message
 * events it handles, such as received, sent, modified, revoked or deleted messages, cleared
 * history, pins, quick comments and read receipts. Most callbacks take a list of events; the sent
 * message, pin and quick comment callbacks each take a single object instead.
 */
package com.netease.yunxin.kit.roomkit.impl.im;

import com.netease.nimlib.sdk.v2.message.V2NIMClearHistoryNotification;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageDeletedNotification;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageListener;
import com.netease.nimlib.sdk.v2.message.V2NIMMessagePinNotification;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageQuickCommentNotification;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRevokeNotification;
import com.netease.nimlib.sdk.v2.message.V2NIMP2PMessageReadReceipt;
import com.netease.nimlib.sdk.v2.message.V2NIMTeamMessageReadReceipt;

import java.util.List;

public class V2NIMMessageListenerAdapter implements V2NIMMessageListener {
  @Override
  public void onReceiveMessages(List<V2NIMMessage> messages) {}

  @Override
  public void onClearHistoryNotifications(List<V2NIMClearHistoryNotification> notifications) {}

  /**
   * Receives one message, not a list, unlike the receive callback above.
   */
  @Override
  public void onSendMessage(V2NIMMessage message) {}

  @Override
  public void onReceiveMessagesModified(List<V2NIMMessage> messages) {}

  @Override
  public void onMessageRevokeNotifications(
      List<V2NIMMessageRevokeNotification> revokeNotifications) {}

  @Override
  public void onMessageDeletedNotifications(
      List<V2NIMMessageDeletedNotification> messageDeletedNotifications) {}

  @Override
  public void onMessagePinNotification(V2NIMMessagePinNotification pinNotification) {}

  @Override
  public void onMessageQuickCommentNotification(
      V2NIMMessageQuickCommentNotification quickCommentNotification) {}

  /**
   * Peer-to-peer and team read receipts arrive through separate methods, so a subclass handling
   * both must override both.
   */
  @Override
  public void onReceiveP2PMessageReadReceipts(List<V2NIMP2PMessageReadReceipt> readReceipts) {}

  @Override
  public void onReceiveTeamMessageReadReceipts(List<V2NIMTeamMessageReadReceipt> readReceipts) {}
}
