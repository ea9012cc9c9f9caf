// Stand-in for the IM SDK's V2NIMMessage.
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;

/**
 * Declares few getters; the SDK's message also has getText.
 */
public interface V2NIMMessage {
    String getMessageClientId();

    String getSenderId();

    V2NIMConversationType getConversationType();

    String getConversationId();

    V2NIMMessageType getMessageType();

    long getCreateTime();

    V2NIMMessageAttachment getAttachment();
}
