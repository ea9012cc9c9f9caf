// Stand-in for the IM SDK's chat-room dynamic-token provider.
package com.netease.nimlib.sdk.chatroom.model;

public interface ChatRoomAuthProvider {
    String getToken(String account, String roomId);
}
