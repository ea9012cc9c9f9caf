/*
 * Collects the fields that identify a message: sender, receiver, client and server message IDs,
 * conversation type, session ID and creation time. build turns them into a MessageReferImpl, which
 * is returned as a V2NIMMessageRefer. Fields start unset, with strings null and numbers zero, and
 * each with method overwrites one of them.
 */
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.util.LongParser;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.v2.message.MessageReferImpl;

public class V2NIMMessageReferBuilder {
    private String messageClientId;

    private long messageServerId;

    private V2NIMConversationType conversationType;

    private String receiverId;

    private String senderId;

    private String sessionId;

    private long createTime;

    private V2NIMMessageReferBuilder() {
    }

    public static V2NIMMessageReferBuilder builder() {
        return new V2NIMMessageReferBuilder();
    }

    public V2NIMMessageRefer build() {
        return new MessageReferImpl(senderId, receiverId, messageClientId, messageServerId, conversationType, sessionId, createTime);
    }

    public V2NIMMessageReferBuilder withConversationId(String conversationId) {
        // The target ID is taken from the conversation ID; when V2NIMConversationIdUtil returns
        // null, the whole conversation ID becomes the session ID. This method does not set
        // conversationType.
        sessionId = V2NIMConversationIdUtil.conversationTargetId(conversationId);
        if (sessionId == null) {
            sessionId = conversationId;
        }
        return this;
    }

    public V2NIMMessageReferBuilder withMessageServerId(String messageServerId) {
        // The server ID arrives as a string and is parsed to a long, with 0L passed to LongParser
        // as the fallback value.
        this.messageServerId = LongParser.parse(messageServerId, 0L);
        return this;
    }

    public V2NIMMessageReferBuilder withConversationType(V2NIMConversationType conversationType) {
        this.conversationType = conversationType;
        return this;
    }

    public V2NIMMessageReferBuilder withCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public V2NIMMessageReferBuilder withMessageClientId(String messageClientId) {
        this.messageClientId = messageClientId;
        return this;
    }

    public V2NIMMessageReferBuilder withReceiverId(String receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public V2NIMMessageReferBuilder withSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }
}
