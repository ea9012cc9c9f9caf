/*
 * Gathers the many parts of a message through chained setters and, in build(), copies them into a
 * MessageImpl while translating V2 values into V1 ones. The conversation id is reduced to its
 * target id, and the conversation type becomes a V1 session type. The upload and sending states
 * become the V1 attach and message status enums. The target id is then resolved through the
 * SessionManager singleton using the sender, and the direction comes from comparing the sender
 * with the logged-in account. build() switches on attachmentUploadState and sendingState, so both
 * must be set beforehand; a switch on a null enum throws NullPointerException.
 */
package com.netease.nimlib.v2.builder;

import android.text.TextUtils;

import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.util.LongParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAIConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAntispamConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessagePushConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRobotConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRouteConfig;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.session.SessionManager;
import com.netease.nimlib.v2.message.MessageImpl;
import com.netease.nimlib.v2.message.MessageStatusImpl;

public class V2NIMMessageBuilder {

    private V2NIMMessageAIConfig aiConfig;
    private V2NIMMessageAntispamConfig antispamConfig;
    private V2NIMMessageAttachment attachment;
    private V2NIMMessageAttachmentUploadState attachmentUploadState;
    private String callbackExtension;
    private String conversationId;
    private V2NIMConversationType conversationType;
    private long createTime;
    private String localExtension;
    private String messageClientId;
    private V2NIMMessageConfig messageConfig;
    /**
     * Held as a long parsed from the string given to messageServerId(String).
     */
    private long messageServerId;
    private V2NIMMessageType messageType;
    private String modifyAccountId;
    private long modifyTime;
    private V2NIMMessagePushConfig pushConfig;
    private String receiverId;
    private V2NIMMessageRefer threadReply;
    private V2NIMMessageRefer threadRoot;
    /**
     * Stays null unless messageStatus(int, boolean) is called; a null holder is passed to the
     * message as is.
     */
    private MessageStatusImpl messageStatus;
    private V2NIMMessageRobotConfig robotConfig;
    private V2NIMMessageRouteConfig routeConfig;
    private String senderId;
    private V2NIMMessageSendingState sendingState;
    private String serverExtension;
    private int subType;
    private String text;
    private boolean isSelf;

    private V2NIMMessageBuilder() {
    }

    public static V2NIMMessageBuilder builder() {
        return new V2NIMMessageBuilder();
    }

    /**
     * Every call creates a new MessageImpl, so the builder can be reused. The call still depends
     * on the upload and sending states being non-null.
     */
    public V2NIMMessage build() {
        MessageImpl messageImpl = new MessageImpl();
        messageImpl.setMessageClientId(this.messageClientId);
        // The parsed long server id goes through the V1 setter; an unparsable or unset id arrives
        // here as 0.
        messageImpl.setServerIdV1(this.messageServerId);
        messageImpl.setCreateTime(this.createTime);
        messageImpl.setSenderId(this.senderId);
        messageImpl.setConversationType(this.conversationType);
        // Only the target part of the V2 conversation id reaches the message, and it becomes the
        // session id unchanged.
        String targetId = V2NIMConversationIdUtil.conversationTargetId(this.conversationId);
        // The V1 session type is derived from conversationType alone, so a conversation id and
        // type that disagree are not checked against each other.
        SessionTypeEnum sessionType = V2NIMConversationIdUtil.sessionTypeV1(this.conversationType);
        messageImpl.setSessionId(targetId);
        // The raw target becomes the session id, while the target id is whatever SessionManager
        // resolves from the target, the V1 session type and the sender. For that reason senderId
        // should be set before build.
        messageImpl.setTargetId(SessionManager.getInstance().resolveTargetId(targetId, sessionType, this.senderId));
        messageImpl.setReceiverId(this.receiverId);
        messageImpl.setMessageType(this.messageType);
        messageImpl.setSubType(this.subType);
        messageImpl.setText(this.text);
        messageImpl.setAttachment(this.attachment);
        messageImpl.setServerExtension(this.serverExtension);
        messageImpl.setLocalExtension(this.localExtension);
        messageImpl.setCallbackExtension(this.callbackExtension);
        messageImpl.setMessageConfig(this.messageConfig);
        messageImpl.setPushConfig(this.pushConfig);
        messageImpl.setRouteConfig(this.routeConfig);
        messageImpl.setAntispamConfig(this.antispamConfig);
        messageImpl.setRobotConfig(this.robotConfig);
        messageImpl.setThreadRoot(this.threadRoot);
        messageImpl.setThreadReply(this.threadReply);
        messageImpl.setStatusHolder(this.messageStatus);
        // Outgoing when the sender is the logged-in account
        messageImpl.setDirect(TextUtils.equals(AccountProvider.getAccount(), this.senderId) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
        // Maps uploading to transferring, succeeded to transferred and failed to fail. Any other
        // upload state falls through to def.
        AttachStatusEnum attachStatusEnum;
        switch (this.attachmentUploadState) {
            case V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UPLOADING:
                attachStatusEnum = AttachStatusEnum.transferring;
                break;
            case V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_SUCCEEDED:
                attachStatusEnum = AttachStatusEnum.transferred;
                break;
            case V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_FAILED:
                attachStatusEnum = AttachStatusEnum.fail;
                break;
            default:
                attachStatusEnum = AttachStatusEnum.def;
                break;
        }
        messageImpl.setAttachStatus(attachStatusEnum);
        // There is no default branch, so a sending state other than the three listed leaves the V1
        // status null when it is passed to setStatus.
        MsgStatusEnum msgStatusEnum = null;
        switch (this.sendingState) {
            case V2NIM_MESSAGE_SENDING_STATE_FAILED:
                msgStatusEnum = MsgStatusEnum.fail;
                break;
            case V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED:
                msgStatusEnum = MsgStatusEnum.success;
                break;
            case V2NIM_MESSAGE_SENDING_STATE_SENDING:
                msgStatusEnum = MsgStatusEnum.sending;
                break;
        }
        messageImpl.setStatus(msgStatusEnum);
        messageImpl.setAIConfig(this.aiConfig);
        messageImpl.setModifyTime(this.modifyTime);
        messageImpl.setModifyAccountId(this.modifyAccountId);
        // Logs only whether the isSelf hint matches the message's own view; a mismatch changes
        // nothing and the message is returned either way.
        NimLogger.info("build message isSelf = " + (this.isSelf == messageImpl.isSelf()));
        return messageImpl;
    }

    /**
     * Uses 0L as the LongParser fallback for the textual id, matching the default when the setter
     * is never called.
     */
    public V2NIMMessageBuilder messageServerId(String messageServerId) {
        this.messageServerId = LongParser.parseLong(messageServerId, 0L);
        return this;
    }

    /**
     * Each call replaces the status holder with a fresh MessageStatusImpl, so values from an
     * earlier call are dropped rather than merged.
     */
    public V2NIMMessageBuilder messageStatus(int errorCode, boolean readReceiptSent) {
        this.messageStatus = new MessageStatusImpl();
        this.messageStatus.setErrorCode(errorCode);
        this.messageStatus.setReadReceiptSent(readReceiptSent);
        return this;
    }

    public V2NIMMessageBuilder aiConfig(V2NIMMessageAIConfig aiConfig) {
        this.aiConfig = aiConfig;
        return this;
    }

    public V2NIMMessageBuilder antispamConfig(V2NIMMessageAntispamConfig antispamConfig) {
        this.antispamConfig = antispamConfig;
        return this;
    }

    public V2NIMMessageBuilder attachment(V2NIMMessageAttachment attachment) {
        this.attachment = attachment;
        return this;
    }

    public V2NIMMessageBuilder attachmentUploadState(V2NIMMessageAttachmentUploadState attachmentUploadState) {
        this.attachmentUploadState = attachmentUploadState;
        return this;
    }

    public V2NIMMessageBuilder callbackExtension(String callbackExtension) {
        this.callbackExtension = callbackExtension;
        return this;
    }

    /**
     * Stored whole here; build() keeps only its target part.
     */
    public V2NIMMessageBuilder conversationId(String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    public V2NIMMessageBuilder conversationType(V2NIMConversationType conversationType) {
        this.conversationType = conversationType;
        return this;
    }

    public V2NIMMessageBuilder createTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    /**
     * Only a hint checked in build()'s log line; the direction is decided from senderId instead.
     */
    public V2NIMMessageBuilder isSelf(boolean isSelf) {
        this.isSelf = isSelf;
        return this;
    }

    public V2NIMMessageBuilder localExtension(String localExtension) {
        this.localExtension = localExtension;
        return this;
    }

    public V2NIMMessageBuilder messageClientId(String messageClientId) {
        this.messageClientId = messageClientId;
        return this;
    }

    public V2NIMMessageBuilder messageConfig(V2NIMMessageConfig messageConfig) {
        this.messageConfig = messageConfig;
        return this;
    }

    public V2NIMMessageBuilder messageType(V2NIMMessageType messageType) {
        this.messageType = messageType;
        return this;
    }

    public V2NIMMessageBuilder modifyAccountId(String modifyAccountId) {
        this.modifyAccountId = modifyAccountId;
        return this;
    }

    public V2NIMMessageBuilder modifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
        return this;
    }

    public V2NIMMessageBuilder pushConfig(V2NIMMessagePushConfig pushConfig) {
        this.pushConfig = pushConfig;
        return this;
    }

    public V2NIMMessageBuilder receiverId(String receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public V2NIMMessageBuilder robotConfig(V2NIMMessageRobotConfig robotConfig) {
        this.robotConfig = robotConfig;
        return this;
    }

    public V2NIMMessageBuilder routeConfig(V2NIMMessageRouteConfig routeConfig) {
        this.routeConfig = routeConfig;
        return this;
    }

    /**
     * Besides being copied, the sender decides the direction (Out when it equals the logged-in
     * account) and feeds target-id resolution.
     */
    public V2NIMMessageBuilder senderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    /**
     * Must be set before build(), which switches on it; a null value makes that switch throw.
     */
    public V2NIMMessageBuilder sendingState(V2NIMMessageSendingState sendingState) {
        this.sendingState = sendingState;
        return this;
    }

    public V2NIMMessageBuilder serverExtension(String serverExtension) {
        this.serverExtension = serverExtension;
        return this;
    }

    public V2NIMMessageBuilder subType(int subType) {
        this.subType = subType;
        return this;
    }

    public V2NIMMessageBuilder text(String text) {
        this.text = text;
        return this;
    }

    public V2NIMMessageBuilder threadReply(V2NIMMessageRefer threadReply) {
        this.threadReply = threadReply;
        return this;
    }

    public V2NIMMessageBuilder threadRoot(V2NIMMessageRefer threadRoot) {
        this.threadRoot = threadRoot;
        return this;
    }
}
