/*
 * Immutable reference to one message, identified by sender, receiver, client id, server id,
 * conversation type and target, and creation time. The conversation id is derived from target and
 * type when the object is built. Static factories build a reference from a MessageKey or a V1
 * message, and toMessageKey converts back to a MessageKey. toMessage turns any V2NIMMessageRefer
 * into a bare MessageImpl that carries only these identifying fields. equals and hashCode use all
 * eight fields, and isValid checks the fields an anchor must have.
 */
package com.netease.nimlib.v2.message;

import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.session.SessionIdUtil;
import com.netease.nimlib.util.LongParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.v2.message.base.MessageConverter;
import com.netease.nimlib.v2.message.base.MessageV1;

import java.util.Objects;

public class MessageReferImpl implements MessageRefer {

    private final String senderId;
    private final String receiverId;
    private final String messageClientId;
    /**
     * A value of 0 means no server id; getMessageServerId then returns an empty string instead of
     * "0".
     */
    private final long messageServerId;
    private final V2NIMConversationType conversationType;
    private final String conversationTargetId;
    /**
     * Not a constructor argument; it is computed from the target id and the type.
     */
    private final String conversationId;
    private final long createTime;

    public MessageReferImpl(String senderId,
        String receiverId,
        String messageClientId,
        long messageServerId,
        V2NIMConversationType type,
        String conversationTargetId,
        long createTime) {
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.messageClientId = messageClientId;

        this.messageServerId = messageServerId;
        conversationType = type;
        this.conversationTargetId = conversationTargetId;
        // Must come after conversationType is assigned, because it reads that field rather than
        // the parameter.
        this.conversationId = V2NIMConversationIdUtil.conversationId(conversationTargetId, conversationType);
        this.createTime = createTime;
    }

    /**
     * Returns null for a null anchor. The string server id is parsed with 0 as the default, so an
     * empty id, as produced for server id 0, round-trips back to 0. The target id is recovered
     * from the conversation id, which makes this work for any V2NIMMessageRefer implementation.
     */
    public static V2NIMMessage toMessage(V2NIMMessageRefer anchor) {
        if (anchor == null) {
            return null;
        }
        MessageImpl message = new MessageImpl();
        message.setSenderId(anchor.getSenderId());
        message.setReceiverId(anchor.getReceiverId());
        message.setMessageClientId(anchor.getMessageClientId());
        message.setServerIdV1(LongParser.parseLongOrDefault(anchor.getMessageServerId(), 0L));
        message.setConversationType(anchor.getConversationType());
        message.setCreateTime(anchor.getCreateTime());
        String conversationId = anchor.getConversationId();
        String toId = V2NIMConversationIdUtil.conversationTargetId(conversationId);
        message.setConversationTargetId(toId);
        return message;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so an object of another V2NIMMessageRefer implementation is never equal
        // even when it has the same fields.
        if (!(o instanceof MessageReferImpl)) {
            return false;
        }
        MessageReferImpl that = (MessageReferImpl) o;
        // Compares all eight fields, and the enum type by identity. Two references that differ
        // only in createTime are therefore unequal.
        return messageServerId == that.messageServerId && createTime == that.createTime && Objects.equals(senderId, that.senderId) && Objects.equals(receiverId, that.receiverId) && Objects.equals(
            messageClientId, that.messageClientId) && conversationType == that.conversationType && Objects.equals(
            conversationId, that.conversationId) && Objects.equals(conversationTargetId,
            that.conversationTargetId);
    }

    @Override
    public SessionTypeEnum getConversationTypeV1() {
        return MessageConverter.toSessionType(getConversationType());
    }

    @Override
    public String getMessageServerId() {
        // Example: a server id of 0 gives "", and a server id of 123 gives "123".
        if (messageServerId == 0) {
            return "";
        }
        return String.valueOf(messageServerId);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, which keeps equal objects in the same
        // hash bucket.
        return Objects.hash(
            senderId,
            receiverId,
            messageClientId,
            messageServerId,
            conversationType,
            conversationId,
            createTime,
            conversationTargetId
        );
    }

    @Override
    public MessageKey toMessageKey() {
        // Passes the numeric server id, not the string form, so 0 stays 0 in the key.
        return new MessageKey(
            MessageConverter.toSessionType(getConversationType()),
            getSenderId(),
            getReceiverId(),
            getCreateTime(),
            messageServerId,
            getMessageClientId()
        );
    }

    @Override
    public String toString() {
        // The output leaves out conversationTargetId, although equals compares it.
        return "V2NIMMessageReferImpl{"
            + "senderId='"
            + senderId
            + '\''
            + ", receiverId='"
            + receiverId
            + '\''
            + ", clientId='"
            + messageClientId
            + '\''
            + ", serverId='"
            + messageServerId
            + '\''
            + ", conversationType="
            + conversationType
            + ", conversationId='"
            + conversationId
            + '\''
            + ", createTime="
            + createTime
            + '}';
    }

    /**
     * The conversation target is resolved from the key and the current account, so the result
     * depends on which account is signed in when this is called.
     */
    public static MessageReferImpl fromMessageKey(MessageKey key) {
        return new MessageReferImpl(
            key.getFromAccount(),
            key.getToAccount(),
            key.getUuid(),
            key.getServerId(),
            MessageConverter.toConversationType(key.getSessionType()),
            SessionIdUtil.resolveSessionId(key, AccountProvider.getCurrentAccount()),
            key.getTime()
        );
    }

    /**
     * Reads the current account through AccountProvider, so it gives different results for
     * different signed-in accounts.
     */
    public static MessageReferImpl fromV1Message(MessageV1 key) {
        return new MessageReferImpl(
            key.getSenderId(),
            SessionIdUtil.resolveSessionId(key, AccountProvider.getCurrentAccount()),
            key.getMessageClientId(),
            key.getServerIdV1(),
            MessageConverter.toConversationType(key.getConversationTypeV1()),
            key.getSessionId(),
            key.getCreateTime()
        );
    }

    /**
     * Requires a non-null client id, conversation type and conversation id. Sender, receiver,
     * server id and time are not checked, so an anchor with server id "" still passes.
     */
    public static boolean isValid(V2NIMMessageRefer anchor) {
        if (anchor == null) {
            return false;
        }
        if (anchor.getMessageClientId() == null) {
            return false;
        }
        if (anchor.getConversationType() == null) {
            return false;
        }
        return anchor.getConversationId() != null;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public V2NIMConversationType getConversationType() {
        return conversationType;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String getMessageClientId() {
        return messageClientId;
    }

    @Override
    public String getReceiverId() {
        return receiverId;
    }

    @Override
    public String getSenderId() {
        return senderId;
    }

    /**
     * Numeric form of the server id, as opposed to the string form returned by getMessageServerId.
     */
    @Override
    public long getServerId() {
        return messageServerId;
    }
}
