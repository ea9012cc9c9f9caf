// Stand-in for the IM SDK's ChatRoomMemberUpdate: the own member's new nick.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMemberUpdate {
    private String nick;
    private boolean needSave;

    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public boolean isNeedSave() { return needSave; }
    public void setNeedSave(boolean needSave) { this.needSave = needSave; }
}
