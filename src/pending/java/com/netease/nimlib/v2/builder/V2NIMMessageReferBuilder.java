/*
 * Gathers the fields that identify a referenced message and builds a MessageReferImpl from them.
 * build() reduces the conversation id to its target id with V2NIMConversationIdUtil before passing
 * it on. The server id is held as a long parsed from text. Unset fields stay null or 0.
 */
package com.netease.nimlib.v2.builder;

import com.netease.nimlib.util.LongParser;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.v2.message.MessageReferImpl;

public class V2NIMMessageReferBuilder {
    private String conversationId;
    private V2NIMConversationType conversationType;
    private long messageServerId;
    private long createTime;
    private String messageClientId;
    private String receiverId;
    private String senderId;

    private V2NIMMessageReferBuilder() {
    }

    public static V2NIMMessageReferBuilder builder() {
        return new V2NIMMessageReferBuilder();
    }

    public V2NIMMessageRefer build() {
        // The arguments are passed in the order sender, receiver, client id, server id, type,
        // target and create time. Only the target part of conversationId is handed over, never the
        // full id. Each call creates a new refer object.
        return new MessageReferImpl(senderId, receiverId, messageClientId, messageServerId, conversationType, V2NIMConversationIdUtil.conversationTargetId(conversationId), createTime);
    }

    /**
     * The id arrives as text and is stored as a long, with 0L as the fallback given to LongParser,
     * the same value the field has when this is never called.
     */
    public V2NIMMessageReferBuilder messageServerId(String messageServerId) {
        this.messageServerId = LongParser.parseLong(messageServerId, 0L);
        return this;
    }

    public V2NIMMessageReferBuilder conversationId(String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    /**
     * Stored as given and passed straight through; it is not derived from or checked against
     * conversationId.
     */
    public V2NIMMessageReferBuilder conversationType(V2NIMConversationType conversationType) {
        this.conversationType = conversationType;
        return this;
    }

    public V2NIMMessageReferBuilder createTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public V2NIMMessageReferBuilder messageClientId(String messageClientId) {
        this.messageClientId = messageClientId;
        return this;
    }

    public V2NIMMessageReferBuilder receiverId(String receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public V2NIMMessageReferBuilder senderId(String senderId) {
        this.senderId = senderId;
        return this;
    }
}
