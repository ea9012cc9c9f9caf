// Stand-in for the IM SDK's NotificationType (chat-room notifications).
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomRecall
}
