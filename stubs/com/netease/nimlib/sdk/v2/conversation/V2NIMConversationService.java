// Stand-in for the IM SDK's V2NIMConversationService: unread counts and conversation changes.
package com.netease.nimlib.sdk.v2.conversation;

import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;

import java.util.List;

/**
 * Declares only unread-count and listener methods, unlike the SDK's service, which also offers
 * getConversationList.
 */
public interface V2NIMConversationService {
    void getUnreadCountByIds(List<String> conversationIds, V2NIMSuccessCallback<Integer> success,
            V2NIMFailureCallback failure);

    void clearUnreadCountByIds(List<String> conversationIds, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void addConversationListener(V2NIMConversationListener listener);

    void removeConversationListener(V2NIMConversationListener listener);
}
