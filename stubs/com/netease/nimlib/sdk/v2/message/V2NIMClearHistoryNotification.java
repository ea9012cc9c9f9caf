// Stand-in for the IM SDK's V2NIMClearHistoryNotification.
package com.netease.nimlib.sdk.v2.message;

public interface V2NIMClearHistoryNotification {
    String getConversationId();

    long getDeleteTime();

    String getServerExtension();
}
