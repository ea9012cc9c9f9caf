/*
 * Holds one message-deletion event as an immutable value. A reference to the deleted message, the
 * delete time and the server extension are set in the constructor and read through the interface
 * getters, and toString embeds the reference's own toString.
 */
package com.netease.nimlib.v2.message;

import com.netease.nimlib.sdk.v2.message.V2NIMMessageDeletedNotification;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;

public class MessageDeletedNotificationImpl implements V2NIMMessageDeletedNotification {

    private final V2NIMMessageRefer messageRefer;
    private final long deleteTime;
    private final String serverExtension;

    /**
     * The reference is stored as given, with no null check or copy.
     */
    public MessageDeletedNotificationImpl(V2NIMMessageRefer messagerefer, long deleteTime, String serverExtension) {
        this.messageRefer = messagerefer;
        this.deleteTime = deleteTime;
        this.serverExtension = serverExtension;
    }

    @Override
    public String toString() {
        return "V2NIMMessageDeletedNotificationImpl{" +
                "messageRefer=" + messageRefer +
                ", deleteTime=" + deleteTime +
                ", serverExtension='" + serverExtension + '\'' +
                '}';
    }

    @Override
    public long getDeleteTime() {
        return deleteTime;
    }

    @Override
    public V2NIMMessageRefer getMessageRefer() {

        return messageRefer;
    }

    @Override
    public String getServerExtension() {
        return serverExtension;
    }
}
