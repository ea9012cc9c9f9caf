/*
 * Immutable read receipt for a one-to-one conversation, pairing a conversation id with a timestamp
 * that the constructor fixes.
 */
package com.netease.nimlib.v2.message;

import com.netease.nimlib.sdk.v2.message.V2NIMP2PMessageReadReceipt;

public class P2PMessageReadReceiptImpl implements V2NIMP2PMessageReadReceipt {

    private final String conversationId;
    private final long timestamp;

    /**
     * Both values are stored as given, with no null or range check.
     */
    public P2PMessageReadReceiptImpl(String conversationId, long timestamp) {
        this.conversationId = conversationId;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "V2NIMP2PMessageReadReceiptImpl{" + "conversationId='" + conversationId + '\'' + ", timestamp=" + timestamp + '}';
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
