// Stand-in for the IM SDK's V2NIMMessageService: P2P messages (send, reply, history, delete, clear, revoke,
// receipts, search) kept by the stand-in server; the methods the kit calls.
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMProgressCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageQuickCommentPushConfig;
import com.netease.nimlib.sdk.v2.message.option.V2NIMClearHistoryMessageOption;
import com.netease.nimlib.sdk.v2.message.option.V2NIMCollectionOption;
import com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption;
import com.netease.nimlib.sdk.v2.message.params.V2NIMAddCollectionParams;
import com.netease.nimlib.sdk.v2.message.params.V2NIMMessageRevokeParams;
import com.netease.nimlib.sdk.v2.message.params.V2NIMMessageSearchParams;
import com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams;
import com.netease.nimlib.sdk.v2.message.params.V2NIMVoiceToTextParams;
import com.netease.nimlib.sdk.v2.message.result.V2NIMSendMessageResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface V2NIMMessageService {
    void sendMessage(V2NIMMessage message, String conversationId, V2NIMSendMessageParams params,
            V2NIMSuccessCallback<V2NIMSendMessageResult> success, V2NIMFailureCallback failure,
            V2NIMProgressCallback progress);

    void replyMessage(V2NIMMessage message, V2NIMMessage replyMessage, V2NIMSendMessageParams params,
            V2NIMSuccessCallback<V2NIMSendMessageResult> success, V2NIMFailureCallback failure,
            V2NIMProgressCallback progress);

    void revokeMessage(V2NIMMessage message, V2NIMMessageRevokeParams params, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void getMessageList(V2NIMMessageListOption option, V2NIMSuccessCallback<List<V2NIMMessage>> success,
            V2NIMFailureCallback failure);

    void getMessageListByIds(List<String> messageClientIds, V2NIMSuccessCallback<List<V2NIMMessage>> success,
            V2NIMFailureCallback failure);

    void getMessageListByRefers(List<V2NIMMessageRefer> messageRefers,
            V2NIMSuccessCallback<List<V2NIMMessage>> success, V2NIMFailureCallback failure);

    void deleteMessage(V2NIMMessage message, String serverExtension, boolean onlyDeleteLocal,
            V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure);

    void deleteMessages(List<V2NIMMessage> messages, String serverExtension, boolean onlyDeleteLocal,
            V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure);

    void clearHistoryMessage(V2NIMClearHistoryMessageOption option, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void insertMessageToLocal(V2NIMMessage message, String conversationId, String senderId, long createTime,
            V2NIMSuccessCallback<V2NIMMessage> success, V2NIMFailureCallback failure);

    void updateMessageLocalExtension(V2NIMMessage message, String localExtension,
            V2NIMSuccessCallback<V2NIMMessage> success, V2NIMFailureCallback failure);

    void cancelMessageAttachmentUpload(V2NIMMessage message, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void sendP2PMessageReceipt(V2NIMMessage message, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void getP2PMessageReceipt(String conversationId, V2NIMSuccessCallback<V2NIMP2PMessageReadReceipt> success,
            V2NIMFailureCallback failure);

    boolean isPeerRead(V2NIMMessage message);

    void sendTeamMessageReceipts(List<V2NIMMessage> messages, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void getTeamMessageReceipts(List<V2NIMMessage> messages,
            V2NIMSuccessCallback<List<V2NIMTeamMessageReadReceipt>> success, V2NIMFailureCallback failure);

    void getTeamMessageReceiptDetail(V2NIMMessage message, Set<String> memberAccountIds,
            V2NIMSuccessCallback<V2NIMTeamMessageReadReceiptDetail> success, V2NIMFailureCallback failure);

    void searchCloudMessages(V2NIMMessageSearchParams params, V2NIMSuccessCallback<List<V2NIMMessage>> success,
            V2NIMFailureCallback failure);

    void pinMessage(V2NIMMessage message, String serverExtension, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void unpinMessage(V2NIMMessageRefer messageRefer, String serverExtension, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void updatePinMessage(V2NIMMessage message, String serverExtension, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void getPinnedMessageList(String conversationId, V2NIMSuccessCallback<List<V2NIMMessagePin>> success,
            V2NIMFailureCallback failure);

    void addQuickComment(V2NIMMessage message, long index, String serverExtension,
            V2NIMMessageQuickCommentPushConfig pushConfig, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void removeQuickComment(V2NIMMessageRefer messageRefer, long index, String serverExtension,
            V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure);

    void getQuickCommentList(List<V2NIMMessage> messages,
            V2NIMSuccessCallback<Map<String, List<V2NIMMessageQuickComment>>> success, V2NIMFailureCallback failure);

    void addCollection(V2NIMAddCollectionParams params, V2NIMSuccessCallback<V2NIMCollection> success,
            V2NIMFailureCallback failure);

    void removeCollections(List<V2NIMCollection> collections, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void updateCollectionExtension(V2NIMCollection collection, String serverExtension,
            V2NIMSuccessCallback<V2NIMCollection> success, V2NIMFailureCallback failure);

    void getCollectionListByOption(V2NIMCollectionOption option,
            V2NIMSuccessCallback<List<V2NIMCollection>> success, V2NIMFailureCallback failure);

    void voiceToText(V2NIMVoiceToTextParams params, V2NIMSuccessCallback<String> success,
            V2NIMFailureCallback failure);

    void addMessageListener(V2NIMMessageListener listener);

    void removeMessageListener(V2NIMMessageListener listener);
}
