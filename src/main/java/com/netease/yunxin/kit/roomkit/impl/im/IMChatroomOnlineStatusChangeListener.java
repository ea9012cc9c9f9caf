/*
 * Single-method callback that receives the IM SDK's chat room status change data.
 */
package com.netease.yunxin.kit.roomkit.impl.im;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

public interface IMChatroomOnlineStatusChangeListener {
  void onIMChatroomOnlineStatusChanged(ChatRoomStatusChangeData data);
}
