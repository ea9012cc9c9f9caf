// Stand-in for the IM SDK's V2NIMMessageRevokeNotification.
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageRevokeType;

public interface V2NIMMessageRevokeNotification {
    V2NIMMessageRefer getMessageRefer();

    String getServerExtension();

    String getRevokeAccountId();

    String getPostscript();

    V2NIMMessageRevokeType getRevokeType();

    String getCallbackExtension();
}
