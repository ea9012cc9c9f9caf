/*
 * Enum of three chatroom member roles: creator, virtual and anonymous guest.
 */
package com.netease.nimlib.sdk.v2.chatroom.enums;

public enum V2NIMChatroomMemberRole {
    V2NIM_CHATROOM_MEMBER_ROLE_CREATOR,
    V2NIM_CHATROOM_MEMBER_ROLE_VIRTUAL,
    V2NIM_CHATROOM_MEMBER_ROLE_ANONYMOUS_GUEST
}
