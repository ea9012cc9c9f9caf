/*
 * Holds one message's fields and serves both the V2 message interface and the legacy one,
 * converting on read: conversation type to session type, message type to legacy type, and the
 * numeric server id to a string. The getters for the message, push, route and antispam configs
 * build a default object when none was set. A status holder carries the error code and
 * read-receipt flag, and each setter that writes to it first creates it if it is null. Sending
 * state combines the base-class status with a cache keyed by client id, and deepClone copies the
 * whole object through Java serialization.
 */
package com.netease.nimlib.v2.message;

import android.text.TextUtils;

import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.log.LogConfig;
import com.netease.nimlib.log.core.base.NimLogger;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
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
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageTargetConfig;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAIStatus;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.message.model.V2NIMMessageStatus;
import com.netease.nimlib.sdk.v2.message.params.V2NIMMessageAIConfigParams;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.session.MessageHelper;
import com.netease.nimlib.session.TimeConsumingStatistics;
import com.netease.nimlib.v2.message.base.ConversationTypeConverter;
import com.netease.nimlib.v2.message.base.LegacyMessage;
import com.netease.nimlib.v2.message.base.MessageBase;
import com.netease.nimlib.v2.message.attachment.FileAttachmentImpl;
import com.netease.nimlib.v2.send.SendingStateCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MessageImpl extends MessageBase implements V2NIMMessage, LegacyMessage, MessageRefer {

    private String messageClientId;
    private long serverId;
    private long createTime;
    private String senderId;
    private V2NIMConversationType conversationType;
    private String receiverId;
    private V2NIMMessageType messageType;
    private int subType;
    private String text;
    private V2NIMMessageAttachment attachment;
    private String serverExtension;
    private String localExtension;
    private String callbackExtension;
    private V2NIMMessageConfig messageConfig;
    private V2NIMMessagePushConfig pushConfig;
    private V2NIMMessageRouteConfig routeConfig;
    private V2NIMMessageAntispamConfig antispamConfig;
    private V2NIMMessageRobotConfig robotConfig;
    private V2NIMMessageTargetConfig targetConfig;
    private V2NIMMessageAIConfig aiConfig;
    private V2NIMMessageAIConfigParams aiConfigParams;
    private V2NIMMessageRefer threadRoot;
    private V2NIMMessageRefer threadReply;
    /**
     * Starts at -1 until setMessageId assigns a value; getMessageId returns the field unchanged.
     */
    private long messageId = -1;
    private long modifyTime;
    private String modifyAccountId;
    /**
     * Holds the error code and read-receipt flag; readers treat a null holder as success and not
     * sent.
     */
    private MessageStatusImpl sendStatus;
    /**
     * Boxed so that "never set" (null) differs from a stored code; setStatusCode ignores 0, and
     * getStatusCode reports null as 0.
     */
    private Integer statusCode;
    private TimeConsumingStatistics timeConsumingStatistics;

    public MessageImpl() {
        sendStatus = new MessageStatusImpl();
    }

    public void setConversationType(V2NIMConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * Both setServerId and the legacy setter write this one field, so the V1 and V2 views of the
     * server id cannot disagree.
     */
    public void setServerIdV1(long serverId) {
        this.serverId = serverId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setModifyAccountId(String accountId) {
        this.modifyAccountId = accountId;
    }

    @Override
    public V2NIMMessageAntispamConfig getAntispamConfig() {
        // The default is built fresh on each call and is not stored, so changes made to the
        // returned object are lost on the next call.
        if (antispamConfig == null) {
            return V2NIMMessageAntispamConfig.V2NIMMessageAntispamConfigBuilder.builder().build();
        }
        return antispamConfig;
    }

    @Override
    public String getAttachmentText() {
        // Returns the attachment's raw text, or an empty string rather than null when there is no
        // attachment.
        if (getAttachment() != null) {
            return getAttachment().getRaw();
        } else {
            return "";
        }
    }

    @Override
    public V2NIMMessageAttachmentUploadState getAttachmentUploadState() {
        // Received messages need no upload
        if (getDirect() == MsgDirectionEnum.In) {
            return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_SUCCEEDED;
        }
        // A file attachment with a known upload state takes precedence over the legacy attach
        // status; for example, a FileAttachmentImpl reporting UPLOADING yields UPLOADING even if
        // attachStatus says transferred.
        if (getAttachment() instanceof FileAttachmentImpl
                && ((FileAttachmentImpl) getAttachment()).getUploadState() != null
                && ((FileAttachmentImpl) getAttachment()).getUploadState()
                != V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN) {
            return ((FileAttachmentImpl) getAttachment()).getUploadState();
        }
        // getAttachStatus maps an unset status to def, which falls into the default branch and
        // gives UNKNOWN.
        if (getAttachStatus() != null) {
            switch (getAttachStatus()) {
                case transferring:
                    return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UPLOADING;
                case cancel:
                case fail:
                    return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_FAILED;
                case transferred:
                    return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_SUCCEEDED;
                default:
                    return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN;
            }
        }
        return V2NIMMessageAttachmentUploadState.V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN;
    }

    @Override
    public V2NIMMessageAIConfig getAIConfig() {
        return aiConfig;
    }

    @Override
    public V2NIMMessageAttachment getAttachment() {
        return attachment;
    }

    @Override
    public String getCallbackExtension() {

        return callbackExtension;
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
    public String getConversationId() {
        // Derived on each call from the base-class session id and the conversation type, so it
        // changes if either one changes.
        return V2NIMConversationIdUtil.conversationId(getSessionId(), getConversationType());
    }

    @Override
    public String getEnv() {
        // getRouteConfig returns a built default when none was set, so in that case the
        // environment comes from that default.
        if (getRouteConfig() != null) {
            return getRouteConfig().getRouteEnvironment();
        }
        return null;
    }

    /**
     * A missing holder counts as success, matching the success code that
     * setErrorCodeOfMessageStatus stores for a legacy 0.
     */
    public int getErrorCodeOfStatus() {
        if (sendStatus == null) {
            return MessageStatusImpl.ERROR_CODE_SUCCESS;
        } else {
            return sendStatus.getErrorCode();
        }
    }

    @Override
    public long getMessageId() {
        return messageId;
    }

    @Override
    public boolean isEnableUnreadCount() {
        // This and the push flags below read from a freshly built default config when none was
        // set.
        return getMessageConfig().isUnreadEnabled();
    }

    @Override
    public boolean isForcePush() {
        return getPushConfig().isForcePush();
    }

    @Override
    public boolean isPushEnabled() {
        return getPushConfig().isPushEnabled();
    }

    @Override
    public boolean isPushNickEnable() {
        if (getPushConfig() == null) {
            return true;
        } else {
            return getPushConfig().isPushNickEnabled();
        }
    }

    @Override
    public boolean isSelf() {
        // Compares the sender with the currently logged-in account; TextUtils.equals also returns
        // true when both are null.
        return TextUtils.equals(getSenderId(), AccountProvider.getAccount());
    }

    @Override
    public SessionTypeEnum getConversationTypeV1() {
        return ConversationTypeConverter.toSessionType(getConversationType());
    }

    @Override
    public String getLocalExtension() {
        return localExtension;
    }

    @Override
    public String getLocalExtensionStr() {
        return getLocalExtension();
    }

    @Override
    public String getMessageClientId() {
        return messageClientId;
    }

    @Override
    public V2NIMMessageConfig getMessageConfig() {
        if (messageConfig == null) {
            return V2NIMMessageConfig.V2NIMMessageConfigBuilder.builder().build();
        }
        return messageConfig;
    }

    @Override
    public MessageKey getMessageKey() {
        // The receiver account is resolved through MessageHelper against the current account,
        // while getReceiverMessageKey below uses the stored receiver id directly.
        return new MessageKey(
                getConversationTypeV1(),
                getSenderId(),
                MessageHelper.getToAccount(this, AccountProvider.getAccount()),
                getCreateTime(),
                serverId,
                getMessageClientId());
    }

    @Override
    public MessageKey getReceiverMessageKey() {
        return new MessageKey(
                getConversationTypeV1(),
                getSenderId(),
                getReceiverId(),
                getCreateTime(),
                serverId,
                getMessageClientId());
    }

    @Override
    public String getMessageServerId() {
        // A server id of 0 means the server has not assigned one, and it is reported as an empty
        // string; for example, 123 gives "123".
        if (serverId == 0) {
            return "";
        }
        return String.valueOf(serverId);
    }

    @Override
    public V2NIMMessageStatus getMessageStatus() {
        return getStatusHolder();
    }

    @Override
    public V2NIMMessageType getMessageType() {
        return messageType;
    }

    @Override
    public MsgTypeEnum getMessageTypeV1() {
        // Requires a message type to be set; with a null type, getValue throws
        // NullPointerException.
        return MsgTypeEnum.typeOfValue(getMessageType().getValue());
    }

    @Override
    public V2NIMMessagePushConfig getPushConfig() {
        if (pushConfig == null) {
            return V2NIMMessagePushConfig.V2NIMMessagePushConfigBuilder.builder().build();
        }
        return pushConfig;
    }

    @Override
    public String getPushContent(String pushNickname) {
        if (getPushConfig() == null) {
            return "";
        }
        String pushContent = getPushConfig().getPushContent();
        // Empty or null push content yields "" whatever the nickname.
        if (TextUtils.isEmpty(pushContent)) {
            return "";
        }
        // Team, super-team and QChat messages prefix the nickname when nickname push is enabled;
        // for example, nickname "Ann" and content "hi" give "Ann: hi", while a one-to-one message
        // gives "hi".
        if ((getConversationTypeV1() == SessionTypeEnum.Team
                || getConversationTypeV1() == SessionTypeEnum.SUPER_TEAM
                || getConversationTypeV1() == SessionTypeEnum.QChat)
                && getPushConfig().isPushNickEnabled()) {
            return pushNickname + ": " + pushContent;
        } else {
            return pushContent;
        }
    }

    @Override
    public String getReceiverId() {
        return receiverId;
    }

    @Override
    public V2NIMMessageRobotConfig getRobotConfig() {

        return robotConfig;
    }

    @Override
    public V2NIMMessageRouteConfig getRouteConfig() {
        if (routeConfig == null) {
            return V2NIMMessageRouteConfig.V2NIMMessageRouteConfigBuilder.builder().build();
        }
        return routeConfig;
    }

    @Override
    public String getSenderId() {

        return senderId;
    }

    @Override
    public V2NIMMessageSendingState getSendingState() {
        // A success status wins outright. Otherwise a state cached under the client id takes
        // precedence, and without a cache entry the status maps sending to SENDING, fail to FAILED
        // and anything else to UNKNOWN.
        MsgStatusEnum status = getStatus();
        if (status == MsgStatusEnum.success) {
            return V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED;
        } else {
            try {
                V2NIMMessageSendingState sendingState = SendingStateCache.getSendingState(getMessageClientId());
                if (sendingState == null) {
                    if (status == MsgStatusEnum.sending) {
                        return V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SENDING;
                    } else if (status == MsgStatusEnum.fail) {
                        return V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_FAILED;
                    } else {
                        return V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_UNKNOWN;
                    }
                }
                return sendingState;
            } catch (Exception e) {
                NimLogger.e("V2NIMMessageImpl", "getSendingState Exception: " + e, e);
                return V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_UNKNOWN;
            }
        }
    }

    @Override
    public String getServerExtension() {

        return serverExtension;
    }

    @Override
    public long getServerIdV1() {
        return serverId;
    }

    @Override
    public String getServerIdString() {
        return getMessageServerId();
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public V2NIMMessageRefer getThreadReply() {

        return threadReply;
    }

    @Override
    public V2NIMMessageRefer getThreadRoot() {

        return threadRoot;
    }

    @Override
    public TimeConsumingStatistics getTimeConsumingStatistics() {
        return this.timeConsumingStatistics;
    }

    public boolean isReadReceiptSent() {
        if (sendStatus == null) {
            return false;
        }
        return sendStatus.getReadReceiptSent();
    }

    private boolean isBlockedErrorCode(int errorCode) {
        // Treats both the block-list error code and the raw code 7101 as "blocked", for
        // isAccountBlocked and for the reset in setAccountInBlockList.
        return errorCode == V2NIMErrorCode.V2NIM_ERROR_CODE_ACCOUNT_IN_BLOCK_LIST.getCode() || errorCode == 7101;
    }

    @Override
    public void setAIConfig(V2NIMMessageAIConfig aiConfig) {
        // Setting the AI config drops any stored AI params; setMessageAiConfigParams writes into
        // aiConfig instead, so calling this after it discards the params.
        this.aiConfig = aiConfig;
        aiConfigParams = null;
    }

    /**
     * Passing true stores the block-list code. Passing false resets the code to success only when
     * it is currently a blocked code, which leaves other errors intact.
     */
    public void setAccountInBlockList(boolean accountInBlockList) {
        if (accountInBlockList) {
            setErrorCodeOfMessageStatus(V2NIMErrorCode.V2NIM_ERROR_CODE_ACCOUNT_IN_BLOCK_LIST.getCode());
            return;
        }

        if (sendStatus == null) {
            sendStatus = new MessageStatusImpl();
        }
        if (isBlockedErrorCode(sendStatus.getErrorCode())) {
            sendStatus.setErrorCode(V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode());
        }
    }

    public void setAntispamConfig(V2NIMMessageAntispamConfig config) {
        antispamConfig = config;
    }

    public boolean isAccountBlocked() {
        if (sendStatus == null) {

            return false;
        }

        return isBlockedErrorCode(sendStatus.getErrorCode());
    }

    @Override
    public void setAttachment(V2NIMMessageAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public void setCallbackExtension(String callbackExtension) {
        this.callbackExtension = callbackExtension;
    }

    /**
     * After the legacy mapping, any other code is stored as given; for example, 1 becomes the
     * block-list code and 408 stays 408.
     */
    @Override
    public void setErrorCodeOfMessageStatus(int errorCode) {
        // Legacy codes: 0 means success, 1 means the account is in the block list
        if (errorCode == 0) {
            errorCode = V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode();
        } else if (errorCode == 1) {
            errorCode = V2NIMErrorCode.V2NIM_ERROR_CODE_ACCOUNT_IN_BLOCK_LIST.getCode();
        }
        if (sendStatus == null) {
            sendStatus = new MessageStatusImpl();
        }
        sendStatus.setErrorCode(errorCode);
    }

    @Override
    public void setLocalExtension(String localExtension) {
        this.localExtension = localExtension;
    }

    public void setMessageClientId(String messageClientId) {
        this.messageClientId = messageClientId;
    }

    public void setMessageConfig(V2NIMMessageConfig config) {
        this.messageConfig = config;
    }

    /**
     * Creates the holder on demand so that the flag is never written to a null holder.
     */
    public void setReadReceiptSent(boolean readReceiptSent) {
        if (sendStatus == null) {
            sendStatus = new MessageStatusImpl();
        }
        sendStatus.setReadReceiptSent(readReceiptSent);
    }

    @Override
    public void setServerId(long serverId) {
        setServerIdV1(serverId);
    }

    public void setPushConfig(V2NIMMessagePushConfig config) {
        this.pushConfig = config;
    }

    public void setRobotConfig(V2NIMMessageRobotConfig config) {
        this.robotConfig = config;
    }

    public void setRouteConfig(V2NIMMessageRouteConfig config) {
        this.routeConfig = config;
    }

    /**
     * The legacy time setter writes the create time.
     */
    @Override
    public void setTime(long time) {
        setCreateTime(time);
    }

    @Override
    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    @Override
    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    /**
     * A 0 is ignored and keeps any earlier code. A positive code other than 200 is also copied
     * into the error code; for example, 404 sets both, while 200 or a negative code is stored only
     * in statusCode.
     */
    public void setStatusCode(int code) {
        if (code == 0) {
            return;
        }
        this.statusCode = code;
        if (statusCode > 0 && statusCode != 200) {
            if (sendStatus == null) {
                sendStatus = new MessageStatusImpl();
            }
            sendStatus.setErrorCode(code);
        }
    }

    public int getStatusCode() {
        if (statusCode == null) {
            return 0;
        }
        return statusCode;
    }

    public void setTargetConfig(V2NIMMessageTargetConfig targetConfig) {
        this.targetConfig = targetConfig;
    }

    @Override
    public void setTimeConsumingStatistics(TimeConsumingStatistics statistics) {
        this.timeConsumingStatistics = statistics;
    }

    public void setThreadReply(V2NIMMessageRefer reply) {
        this.threadReply = reply;
    }

    public void setThreadRoot(V2NIMMessageRefer root) {
        this.threadRoot = root;
    }

    public void setMessageType(V2NIMMessageType messageType) {
        this.messageType = messageType;
    }

    @Override
    public boolean needMsgAck() {
        return getMessageConfig().isReadReceiptEnabled();
    }

    @Override
    public String toString() {
        // In debug mode the text includes the message body, extensions and configs, and it calls
        // getSendingState, which reads the sending-state cache. Otherwise only identity fields are
        // printed.
        if (LogConfig.isDebugEnabled()) {
            return "V2NIMMessage{" +
                    "getMessageClientId='" + getMessageClientId() + '\'' +
                    ", sessionId='" + getSessionId() + '\'' +
                    ", serverId=" + serverId +
                    ", createTime=" + createTime +
                    ", senderId='" + senderId + '\'' +
                    ", conversationType=" + conversationType +
                    ", receiverId='" + receiverId + '\'' +
                    ", type=" + messageType +
                    ", subType=" + subType +
                    ", body='" + text + '\'' +
                    ", attachment=" + attachment +
                    ", serverExtension='" + serverExtension + '\'' +
                    ", localExtension='" + localExtension + '\'' +
                    ", callbackExtension='" + callbackExtension + '\'' +
                    ", messageConfig=" + messageConfig +
                    ", pushConfig=" + pushConfig +
                    ", routeConfig=" + routeConfig +
                    ", antispamConfig=" + antispamConfig +
                    ", robotConfig=" + robotConfig +
                    ", threadRoot=" + threadRoot +
                    ", threadReply=" + threadReply +
                    ", messageId=" + messageId +
                    ", timeConsumingStatistics=" + timeConsumingStatistics +
                    ", getSendingState()=" + getSendingState() +
                    '}';
        } else {
            return "V2NIMMessage{" +
                    "getMessageClientId='" + getMessageClientId() + '\'' +
                    ", sessionId='" + getSessionId() + '\'' +
                    ", serverId=" + serverId +
                    ", createTime=" + createTime +
                    ", senderId='" + senderId + '\'' +
                    ", conversationType=" + conversationType +
                    ", receiverId='" + receiverId + '\'' +
                    ", type=" + messageType +
                    '}';
        }
    }

    @Override
    public String getModifyAccountId() {
        return modifyAccountId;
    }

    @Override
    public long getModifyTime() {
        return modifyTime;
    }

    /**
     * The session key is the base-class target id, not the session id.
     */
    public String getSessionKey() {
        return getTargetId();
    }

    public MessageStatusImpl getStatusHolder() {
        return sendStatus;
    }

    /**
     * A null argument is replaced by a new holder, so the holder is non-null after this call.
     */
    public void setStatusHolder(MessageStatusImpl sendStatus) {
        if (sendStatus == null) {
            sendStatus = new MessageStatusImpl();
        }
        this.sendStatus = sendStatus;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    /**
     * Copies the object by writing it to bytes and reading it back, so every field, including the
     * attachment and configs, must be Serializable. Any failure is logged and null is returned, so
     * callers must check the result.
     */
    public MessageImpl deepClone() {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return (MessageImpl) oi.readObject();
        } catch (Exception e) {
            NimLogger.e("V2NIMMessageImpl", "deep clone error, e=" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Non-null params create aiConfig if it is missing, mark it with the AT status and copy the
     * params' account id. Null params only clear the stored params and leave aiConfig unchanged.
     */
    public void setMessageAiConfigParams(V2NIMMessageAIConfigParams aiConfigParams) {
        this.aiConfigParams = aiConfigParams;
        if (aiConfigParams != null) {
            if (this.aiConfig == null) {
                this.aiConfig = new V2NIMMessageAIConfig();
            }
            this.aiConfig.setAIStatus(V2NIMMessageAIStatus.V2NIM_MESSAGE_AI_STATUS_AT);
            this.aiConfig.setAccountId(aiConfigParams.getAccountId());
        }
    }

    public V2NIMMessageAIConfigParams getAiConfigParams() {
        return aiConfigParams;
    }

    public V2NIMMessageTargetConfig getTargetConfig() {
        return targetConfig;
    }
}
