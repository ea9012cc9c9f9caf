// Stand-in for the IM SDK's V2NIMConversationIdUtil: a conversation id is "<own account>|<type value>|<target>".
package com.netease.nimlib.sdk.v2.utils;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.standin.ImCore;

/**
 * Every session type other than P2P becomes the unknown type here, so team ids lose their type,
 * unlike the SDK, which keeps team conversation types.
 */
public final class V2NIMConversationIdUtil {
    private V2NIMConversationIdUtil() {
    }

    public static String conversationId(String targetId, SessionTypeEnum sessionType) {
        V2NIMConversationType type = sessionType == SessionTypeEnum.P2P
                ? V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P
                : V2NIMConversationType.V2NIM_CONVERSATION_TYPE_UNKNOWN;
        return ImCore.get().account() + "|" + type.getValue() + "|" + targetId;
    }

    public static String conversationTargetId(String conversationId) {
        String[] parts = split(conversationId);
        return parts == null ? null : parts[2];
    }

    public static V2NIMConversationType conversationType(String conversationId) {
        String[] parts = split(conversationId);
        if (parts == null) {
            return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_UNKNOWN;
        }
        try {
            return V2NIMConversationType.typeOfValue(Integer.parseInt(parts[1]));
        } catch (NumberFormatException e) {
            return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_UNKNOWN;
        }
    }

    private static String[] split(String conversationId) {
        if (conversationId == null) {
            return null;
        }
        String[] parts = conversationId.split("\\|", 3);
        return parts.length == 3 ? parts : null;
    }
}
