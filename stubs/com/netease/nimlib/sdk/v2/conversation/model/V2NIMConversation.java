// Stand-in for the IM SDK's V2NIMConversation.
package com.netease.nimlib.sdk.v2.conversation.model;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;

/**
 * Has only five getters; the SDK's conversation also has others, such as getUpdateTime.
 */
public class V2NIMConversation {
    private final String conversationId;
    private final V2NIMConversationType type;
    private final String name;
    private final int unreadCount;
    private final V2NIMLastMessage lastMessage;

    public V2NIMConversation(String conversationId, V2NIMConversationType type, String name, int unreadCount,
            V2NIMLastMessage lastMessage) {
        this.conversationId = conversationId;
        this.type = type;
        this.name = name;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }

    public String getConversationId() { return conversationId; }
    public V2NIMConversationType getType() { return type; }
    public String getName() { return name; }
    public int getUnreadCount() { return unreadCount; }
    public V2NIMLastMessage getLastMessage() { return lastMessage; }
}
