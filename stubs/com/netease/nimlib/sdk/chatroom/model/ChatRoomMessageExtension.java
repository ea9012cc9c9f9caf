// Stand-in for the IM SDK's ChatRoomMessageExtension: the sender's nick and avatar as the room knows them.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMessageExtension {
    private String senderNick;
    private String senderAvatar;

    public String getSenderNick() { return senderNick; }
    public void setSenderNick(String senderNick) { this.senderNick = senderNick; }
    public String getSenderAvatar() { return senderAvatar; }
    public void setSenderAvatar(String senderAvatar) { this.senderAvatar = senderAvatar; }
}
