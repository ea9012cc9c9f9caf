// Stand-in for the IM SDK's MemberType: a chat-room member's role.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    UNKNOWN, GUEST, ANONYMOUS, NORMAL, CREATOR, ADMIN
}
