/*
 * Immutable value describing a revoked message: the reference to that message, the account that
 * revoked it, the revoke type, a postscript, and two extension strings. The constructor sets all
 * six values once. The getters return them unchanged, and toString prints every field.
 */
package com.netease.nimlib.v2.message;

import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRevokeNotification;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageRevokeType;

public class MessageRevokeNotificationImpl implements V2NIMMessageRevokeNotification {
    private final V2NIMMessageRefer messageRefer;
    private final String serverExtension;
    private final String revokeAccountId;
    private final String postscript;
    private final V2NIMMessageRevokeType revokeType;
    private final String callbackExtension;

    /**
     * Stores each argument exactly as passed, with no null checks or defaults, so any getter may
     * return null.
     */
    public MessageRevokeNotificationImpl(
            V2NIMMessageRefer messageRefer,
            String serverExtension,
            String revokeAccountId,
            String postscript,
            V2NIMMessageRevokeType revokeType,
            String callbackExtension) {
        this.messageRefer = messageRefer;
        this.serverExtension = serverExtension;
        this.revokeAccountId = revokeAccountId;
        this.postscript = postscript;
        this.revokeType = revokeType;
        this.callbackExtension = callbackExtension;
    }

    @Override
    public String toString() {
        // The label is the interface-style name rather than the class name. String fields are
        // wrapped in single quotes, so a null one prints as 'null' while a null messageRefer or
        // revokeType prints bare.
        return "V2NIMMessageRevokeNotificationImpl{" +
                "messageRefer=" + messageRefer +
                ", serverExtension='" + serverExtension + '\'' +
                ", revokeAccountId='" + revokeAccountId + '\'' +
                ", postscript='" + postscript + '\'' +
                ", revokeType=" + revokeType +
                ", callbackExtension='" + callbackExtension + '\'' +
                '}';
    }

    @Override
    public String getCallbackExtension() {
        return callbackExtension;
    }

    @Override
    public V2NIMMessageRefer getMessageRefer() {
        return messageRefer;
    }

    @Override
    public String getPostscript() {
        return postscript;
    }

    @Override
    public String getRevokeAccountId() {
        return revokeAccountId;
    }

    @Override
    public V2NIMMessageRevokeType getRevokeType() {
        return revokeType;
    }

    @Override
    public String getServerExtension() {
        return serverExtension;
    }
}
