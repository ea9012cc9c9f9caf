// Stand-in for the IM SDK's EnterChatRoomData. Independent mode (entering without an IM sign-in) is a mode this stand-in doesn't offer.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomData {
    private final String roomId;
    private String nick;
    private String avatar;
    private String tags;
    private String notifyTargetTags;
    private int loginAuthType;
    private ChatRoomAuthProvider chatRoomAuthProvider;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() { return roomId; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getNotifyTargetTags() { return notifyTargetTags; }
    public void setNotifyTargetTags(String notifyTargetTags) { this.notifyTargetTags = notifyTargetTags; }
    public int getLoginAuthType() { return loginAuthType; }
    public void setLoginAuthType(int loginAuthType) { this.loginAuthType = loginAuthType; }
    public ChatRoomAuthProvider getChatRoomAuthProvider() { return chatRoomAuthProvider; }
    public void setChatRoomAuthProvider(ChatRoomAuthProvider provider) { this.chatRoomAuthProvider = provider; }

    /**
     * Always false in this stub, since it has no setter for independent mode; in the SDK it turns
     * true once independent mode is set.
     */
    public boolean isIndependentMode() {
        return false;
    }
}
