// Stand-in for the IM SDK's ChatRoomRecallAttachment.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomRecallAttachment extends ChatRoomNotificationAttachment {
    protected String msgUuid;

    public String getMsgUuid() { return msgUuid; }
}
