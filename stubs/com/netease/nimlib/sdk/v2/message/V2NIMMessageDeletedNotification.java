// Stand-in for the IM SDK's V2NIMMessageDeletedNotification.
package com.netease.nimlib.sdk.v2.message;

public interface V2NIMMessageDeletedNotification {
    V2NIMMessageRefer getMessageRefer();

    long getDeleteTime();

    String getServerExtension();
}
