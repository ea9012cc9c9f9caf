// Stand-in for the IM SDK's ChatRoomMember.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

public class ChatRoomMember {
    private String account;
    private String nick;
    private String avatar;
    private MemberType memberType;
    private long enterTime;
    private long updateTime;

    public String getAccount() { return account; }
    public String getNick() { return nick; }
    public String getAvatar() { return avatar; }
    public MemberType getMemberType() { return memberType; }
    public long getEnterTime() { return enterTime; }
    public long getUpdateTime() { return updateTime; }
}
