/*
 * Callback contract for chat room traffic keyed by room uuid: received message batches, attachment
 * progress as transferred out of total, and anti-spam interceptions.
 */
package com.netease.yunxin.kit.roomkit.impl.im;

import com.netease.yunxin.kit.roomkit.api.model.NEYidunAntiSpamRes;

import java.util.List;

public interface IMChatroomMessageListener {
  void onReceiveIMChatroomMessage(
      String roomUuid, List<? extends IMChatroomMessage> messages);

  void onIMMessageAttachmentProgress(
      String roomUuid, long transferred, long total);

  void onIMAntiSpamMessageIntercepted(String roomUuid, NEYidunAntiSpamRes antiSpamRes);
}
