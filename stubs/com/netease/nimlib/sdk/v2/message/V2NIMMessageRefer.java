// Stand-in for the IM SDK's V2NIMMessageRefer.
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;

public interface V2NIMMessageRefer {
    String getSenderId();

    String getMessageClientId();

    V2NIMConversationType getConversationType();

    String getConversationId();

    long getCreateTime();
}
