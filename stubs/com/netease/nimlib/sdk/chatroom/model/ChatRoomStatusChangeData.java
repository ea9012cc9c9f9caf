// Stand-in for the IM SDK's ChatRoomStatusChangeData.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomStatusChangeData {
}
