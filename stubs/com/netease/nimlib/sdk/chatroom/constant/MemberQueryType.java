// Stand-in for the IM SDK's MemberQueryType: GUEST_* page the guests by enter time, NORMAL the fixed members (creator, managers, normal),
// ONLINE_NORMAL the fixed members now in the room.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    NORMAL, ONLINE_NORMAL, GUEST_DESC, GUEST_ASC
}
