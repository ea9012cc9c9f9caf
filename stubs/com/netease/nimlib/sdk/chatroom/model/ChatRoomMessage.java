// Stand-in for the IM SDK's ChatRoomMessage.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface ChatRoomMessage extends IMMessage {
    ChatRoomMessageExtension getChatRoomMessageExtension();

    List<String> getToAccounts();

    void setToAccounts(List<String> toAccounts);

    String getNotifyTargetTags();

    String getYidunAntiSpamRes();
}
