/*
 * Holds one clear-history event as an immutable value. The conversation id, delete time and server
 * extension are fixed in the constructor and afterwards only read through the interface getters.
 */
package com.netease.nimlib.v2.message;

import com.netease.nimlib.sdk.v2.message.V2NIMClearHistoryNotification;

public class ClearHistoryNotificationImpl implements V2NIMClearHistoryNotification {

    private final String conversationId;
    private final long deleteTime;
    private final String serverExtension;

    public ClearHistoryNotificationImpl(String conversationId, long deleteTime, String serverExtension) {
        this.conversationId = conversationId;
        this.deleteTime = deleteTime;
        this.serverExtension = serverExtension;
    }

    @Override
    public String toString() {
        // Prints all three fields for logging and quotes the two strings, so a null string appears
        // as 'null' inside the quotes.
        return "V2NIMClearHistoryNotificationImpl{" +
                "conversationId='" + conversationId + '\'' +
                ", deleteTime=" + deleteTime +
                ", serverExtension='" + serverExtension + '\'' +
                '}';
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public long getDeleteTime() {
        return deleteTime;
    }

    @Override
    public String getServerExtension() {
        return serverExtension;
    }
}
