// Stand-in for the IM SDK's V2 message, conversation and notification services: P2P messages, history, deletes,
// clears, revokes, read receipts, unread counts and custom notifications kept by the stand-in server; pushed events
// reach the listeners on the main looper.
package com.netease.nimlib.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMProgressCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationListener;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMLastMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMCollection;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageListener;
import com.netease.nimlib.sdk.v2.message.V2NIMMessagePin;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageQuickComment;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService;
import com.netease.nimlib.sdk.v2.message.V2NIMP2PMessageReadReceipt;
import com.netease.nimlib.sdk.v2.message.V2NIMTeamMessageReadReceipt;
import com.netease.nimlib.sdk.v2.message.V2NIMTeamMessageReadReceiptDetail;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageQuickCommentPushConfig;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageQueryDirection;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageRevokeType;
import com.netease.nimlib.sdk.v2.message.option.V2NIMClearHistoryMessageOption;
import com.netease.nimlib.sdk.v2.message.option.V2NIMCollectionOption;
import com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption;
import com.netease.nimlib.sdk.v2.message.params.V2NIMAddCollectionParams;
import com.netease.nimlib.sdk.v2.message.params.V2NIMMessageRevokeParams;
import com.netease.nimlib.sdk.v2.message.params.V2NIMMessageSearchParams;
import com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams;
import com.netease.nimlib.sdk.v2.message.params.V2NIMVoiceToTextParams;
import com.netease.nimlib.sdk.v2.message.result.V2NIMSendMessageResult;
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationListener;
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationService;
import com.netease.nimlib.sdk.v2.notification.model.V2NIMCustomNotification;
import com.netease.nimlib.sdk.v2.notification.params.V2NIMSendCustomNotificationParams;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.v2.message.ClearHistoryNotificationImpl;
import com.netease.nimlib.v2.message.MessageDeletedNotificationImpl;
import com.netease.nimlib.v2.message.MessageRevokeNotificationImpl;
import com.netease.nimlib.v2.message.P2PMessageReadReceiptImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class ImV2Services implements V2NIMMessageService, V2NIMConversationService, V2NIMNotificationService {
    /** The answer to the features the stand-in server does not keep (pins, quick comments, collections, speech). */
    static final int NOT_OFFERED = 405;
    static final int NO_SUCH_TEAM = 404;

    private final ImCore core;
    private final List<V2NIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<V2NIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private final List<V2NIMNotificationListener> notificationListeners = new CopyOnWriteArrayList<>();
    /** Messages inserted into this client's history only, by conversation id. */
    private final Map<String, List<ImV2Message>> local = new ConcurrentHashMap<>();
    /** Per conversation id, when the peer last read this account's messages. */
    private final Map<String, Long> peerReadTime = new ConcurrentHashMap<>();

    private ImV2Services(ImCore core) {
        this.core = core;
    }

    static void install(ImCore core) {
        ImV2Services services = new ImV2Services(core);
        core.addService(V2NIMMessageService.class, services);
        core.addService(V2NIMConversationService.class, services);
        core.addService(V2NIMNotificationService.class, services);
        core.onEvent("customNotification", event -> {
            if (event.has("roomId")) {
                return;
            }
            List<V2NIMCustomNotification> list =
                    Collections.singletonList(core.gson.fromJson(event, V2NIMCustomNotification.class));
            core.post(() -> services.notificationListeners.forEach(l -> l.onReceiveCustomNotifications(list)));
        });
        core.onEvent("message", event -> {
            ImV2Message message = ImV2Message.fromJson(event.getAsJsonObject("message"));
            List<V2NIMMessage> list = Collections.singletonList(message);
            core.post(() -> services.messageListeners.forEach(l -> l.onReceiveMessages(list)));
        });
        core.onEvent("revoke", event -> {
            ImV2Message message = ImV2Message.fromJson(event.getAsJsonObject("message"));
            // Every pushed revoke is given the two-sided P2P revoke type here, whatever the event
            // itself holds.
            MessageRevokeNotificationImpl notification = new MessageRevokeNotificationImpl(message,
                    text(event, "serverExtension"), text(event, "by"),
                    text(event, "postscript"),
                    V2NIMMessageRevokeType.V2NIM_MESSAGE_REVOKE_TYPE_P2P_BOTH, null);
            core.post(() -> services.messageListeners.forEach(
                    l -> l.onMessageRevokeNotifications(Collections.singletonList(notification))));
        });
        core.onEvent("p2pReceipt", event -> {
            String conversationId = V2NIMConversationIdUtil.conversationId(text(event, "reader"),
                    SessionTypeEnum.P2P);
            long time = event.get("time").getAsLong();
            services.peerReadTime.merge(conversationId, time, Math::max);
            List<V2NIMP2PMessageReadReceipt> receipts =
                    Collections.singletonList(new P2PMessageReadReceiptImpl(conversationId, time));
            core.post(() -> services.messageListeners.forEach(l -> l.onReceiveP2PMessageReadReceipts(receipts)));
        });
        core.onEvent("conversation", event -> {
            String peer = text(event, "peer");
            V2NIMLastMessage last = null;
            if (event.has("lastMessage")) {
                ImV2Message message = ImV2Message.fromJson(event.getAsJsonObject("lastMessage"));
                last = new V2NIMLastMessage(message, message.getAttachment());
            }
            V2NIMConversation conversation = new V2NIMConversation(
                    V2NIMConversationIdUtil.conversationId(peer, SessionTypeEnum.P2P),
                    V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P, peer, event.get("unread").getAsInt(), last);
            List<V2NIMConversation> list = Collections.singletonList(conversation);
            core.post(() -> services.conversationListeners.forEach(l -> l.onConversationChanged(list)));
        });
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private <T> void run(ImCore.Work<T> work, V2NIMSuccessCallback<T> success, V2NIMFailureCallback failure) {
        core.new Call<T>().start(work).setCallback(ImServices.v2Callback(core, success, error -> {
            if (failure != null) {
                failure.onFailure(error);
            }
        }));
    }

    private void refuse(int code, String why, V2NIMFailureCallback failure) {
        if (failure != null) {
            V2NIMError error = new V2NIMError(code, why);
            core.post(() -> failure.onFailure(error));
        }
    }

    private List<V2NIMMessage> messages(JsonObject answer) {
        List<V2NIMMessage> list = new ArrayList<>();
        for (JsonElement element : answer.getAsJsonArray("messages")) {
            list.add(ImV2Message.fromJson(element.getAsJsonObject()));
        }
        return list;
    }

    private static String peerOf(String conversationId) {
        return V2NIMConversationIdUtil.conversationTargetId(conversationId);
    }

    private static JsonArray ids(List<? extends V2NIMMessage> messages) {
        JsonArray ids = new JsonArray();
        for (V2NIMMessage message : messages) {
            ids.add(message.getMessageClientId());
        }
        return ids;
    }

    // ---- send ----

    @Override
    public void sendMessage(V2NIMMessage message, String conversationId, V2NIMSendMessageParams params,
            V2NIMSuccessCallback<V2NIMSendMessageResult> success, V2NIMFailureCallback failure,
            V2NIMProgressCallback progress) {
        // The send params and the progress callback are ignored here, where the SDK uses them for
        // send options and upload progress.
        send(message, conversationId, null, success, failure);
    }

    @Override
    public void replyMessage(V2NIMMessage message, V2NIMMessage replyMessage, V2NIMSendMessageParams params,
            V2NIMSuccessCallback<V2NIMSendMessageResult> success, V2NIMFailureCallback failure,
            V2NIMProgressCallback progress) {
        send(message, replyMessage.getConversationId(), replyMessage.getMessageClientId(), success, failure);
    }

    private void send(V2NIMMessage message, String conversationId, String replyTo,
            V2NIMSuccessCallback<V2NIMSendMessageResult> success, V2NIMFailureCallback failure) {
        run(() -> {
            JsonObject body = core.withSession();
            body.addProperty("to", peerOf(conversationId));
            JsonObject json = ImV2Message.toJson(message);
            if (replyTo != null) {
                json.addProperty("replyTo", replyTo);
            }
            body.add("message", json);
            ImV2Message sent = ImV2Message.fromJson(core.call("/im/msg/send", body).getAsJsonObject("message"));
            core.post(() -> messageListeners.forEach(l -> l.onSendMessage(sent)));
            // The result is empty: the sent message reaches only onSendMessage, while the SDK's
            // send result carries the message itself.
            return new V2NIMSendMessageResult();
        }, success, failure);
    }

    @Override
    public void revokeMessage(V2NIMMessage message, V2NIMMessageRevokeParams params,
            V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        run(() -> {
            JsonObject body = core.withSession();
            body.addProperty("id", message.getMessageClientId());
            if (params != null) {
                body.addProperty("postscript", params.getPostscript());
                body.addProperty("serverExtension", params.getServerExtension());
            }
            core.call("/im/msg/revoke", body);
            return null;
        }, success, failure);
    }

    // ---- history ----

    @Override
    public void getMessageList(V2NIMMessageListOption option, V2NIMSuccessCallback<List<V2NIMMessage>> success,
            V2NIMFailureCallback failure) {
        run(() -> {
            JsonObject body = core.withSession();
            body.addProperty("peer", peerOf(option.getConversationId()));
            body.addProperty("beginTime", option.getBeginTime());
            body.addProperty("endTime", option.getEndTime());
            body.addProperty("limit", option.getLimit());
            boolean newestFirst = option.getDirection() != V2NIMMessageQueryDirection.V2NIM_QUERY_DIRECTION_ASC;
            body.addProperty("newestFirst", newestFirst);
            List<V2NIMMessage> list = messages(core.call("/im/msg/list", body));
            List<ImV2Message> inserted = local.get(option.getConversationId());
            if (inserted != null && !inserted.isEmpty()) {
                for (ImV2Message message : inserted) {
                    long time = message.createTime;
                    if ((option.getBeginTime() <= 0 || time >= option.getBeginTime())
                            && (option.getEndTime() <= 0 || time <= option.getEndTime())) {
                        list.add(message);
                    }
                }
                list.sort((a, b) -> newestFirst ? Long.compare(b.getCreateTime(), a.getCreateTime())
                        : Long.compare(a.getCreateTime(), b.getCreateTime()));
                list = new ArrayList<>(list.subList(0, Math.min(option.getLimit(), list.size())));
            }
            return list;
        }, success, failure);
    }

    @Override
    public void getMessageListByIds(List<String> messageClientIds, V2NIMSuccessCallback<List<V2NIMMessage>> success,
            V2NIMFailureCallback failure) {
        run(() -> {
            JsonObject body = core.withSession();
            body.add("ids", core.gson.toJsonTree(messageClientIds));
            return messages(core.call("/im/msg/byIds", body));
        }, success, failure);
    }

    @Override
    public void getMessageListByRefers(List<V2NIMMessageRefer> messageRefers,
            V2NIMSuccessCallback<List<V2NIMMessage>> success, V2NIMFailureCallback failure) {
        List<String> ids = new ArrayList<>();
        for (V2NIMMessageRefer refer : messageRefers) {
            ids.add(refer.getMessageClientId());
        }
        getMessageListByIds(ids, success, failure);
    }

    @Override
    public void searchCloudMessages(V2NIMMessageSearchParams params, V2NIMSuccessCallback<List<V2NIMMessage>> success,
            V2NIMFailureCallback failure) {
        run(() -> {
            JsonObject body = core.withSession();
            body.addProperty("keyword", params.getKeyword());
            body.addProperty("limit", params.getLimit());
            return messages(core.call("/im/msg/search", body));
        }, success, failure);
    }

    // ---- delete and clear ----

    @Override
    public void deleteMessage(V2NIMMessage message, String serverExtension, boolean onlyDeleteLocal,
            V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        deleteMessages(Collections.singletonList(message), serverExtension, onlyDeleteLocal, success, failure);
    }

    @Override
    public void deleteMessages(List<V2NIMMessage> messages, String serverExtension, boolean onlyDeleteLocal,
            V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        // onlyDeleteLocal is ignored: this stub always asks the server to delete, where the SDK
        // can also delete from the device alone.
        run(() -> {
            JsonObject body = core.withSession();
            body.add("ids", ids(messages));
            core.call("/im/msg/delete", body);
            long time = System.currentTimeMillis();
            List<com.netease.nimlib.sdk.v2.message.V2NIMMessageDeletedNotification> deleted = new ArrayList<>();
            for (V2NIMMessage message : messages) {
                List<ImV2Message> inserted = local.get(message.getConversationId());
                if (inserted != null) {
                    inserted.removeIf(m -> m.messageClientId.equals(message.getMessageClientId()));
                }
                deleted.add(new MessageDeletedNotificationImpl((V2NIMMessageRefer) message, time, serverExtension));
            }
            if (!deleted.isEmpty()) {
                core.post(() -> messageListeners.forEach(l -> l.onMessageDeletedNotifications(deleted)));
            }
            return null;
        }, success, failure);
    }

    @Override
    public void clearHistoryMessage(V2NIMClearHistoryMessageOption option, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure) {
        run(() -> {
            JsonObject body = core.withSession();
            body.addProperty("peer", peerOf(option.getConversationId()));
            long time = core.call("/im/msg/clear", body).get("deleteTime").getAsLong();
            local.remove(option.getConversationId());
            List<com.netease.nimlib.sdk.v2.message.V2NIMClearHistoryNotification> cleared = Collections.singletonList(
                    new ClearHistoryNotificationImpl(option.getConversationId(), time, null));
            core.post(() -> messageListeners.forEach(l -> l.onClearHistoryNotifications(cleared)));
            return null;
        }, success, failure);
    }

    // ---- this client's own copies ----

    @Override
    public void insertMessageToLocal(V2NIMMessage message, String conversationId, String senderId, long createTime,
            V2NIMSuccessCallback<V2NIMMessage> success, V2NIMFailureCallback failure) {
        run(() -> {
            // The copy is kept only in this object's memory and is lost with it, unlike the SDK,
            // which keeps inserted messages in its local store.
            core.requireSession();
            ImV2Message copy = ImV2Message.fromJson(ImV2Message.toJson(message));
            copy.senderId = senderId;
            String peer = peerOf(conversationId);
            copy.receiverId = peer.equals(senderId) ? core.account() : peer;
            copy.createTime = createTime > 0 ? createTime : System.currentTimeMillis();
            local.computeIfAbsent(conversationId, k -> new CopyOnWriteArrayList<>()).add(copy);
            return copy;
        }, success, failure);
    }

    @Override
    public void updateMessageLocalExtension(V2NIMMessage message, String localExtension,
            V2NIMSuccessCallback<V2NIMMessage> success, V2NIMFailureCallback failure) {
        // a message here carries no local extension for anyone to read: the answer is the message as it is
        run(() -> {
            core.requireSession();
            ImV2Message copy = ImV2Message.fromJson(ImV2Message.toJson(message));
            copy.senderId = message.getSenderId();
            copy.createTime = message.getCreateTime();
            return copy;
        }, success, failure);
    }

    @Override
    public void cancelMessageAttachmentUpload(V2NIMMessage message, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure) {
        // messages here carry their attachment text with them: no upload runs that could be cancelled
        refuse(NOT_OFFERED, "no attachment upload in progress", failure);
    }

    // ---- receipts ----

    @Override
    public void sendP2PMessageReceipt(V2NIMMessage message, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure) {
        run(() -> {
            JsonObject body = core.withSession();
            body.addProperty("peer", peerOf(message.getConversationId()));
            body.addProperty("time", message.getCreateTime());
            core.call("/im/msg/receipt", body);
            return null;
        }, success, failure);
    }

    @Override
    public void getP2PMessageReceipt(String conversationId, V2NIMSuccessCallback<V2NIMP2PMessageReadReceipt> success,
            V2NIMFailureCallback failure) {
        run(() -> {
            JsonObject body = core.withSession();
            body.addProperty("peer", peerOf(conversationId));
            long time = core.call("/im/msg/receipt", body).get("time").getAsLong();
            peerReadTime.merge(conversationId, time, Math::max);
            return new P2PMessageReadReceiptImpl(conversationId, time);
        }, success, failure);
    }

    @Override
    public boolean isPeerRead(V2NIMMessage message) {
        Long time = peerReadTime.get(message.getConversationId());
        return time != null && message.getCreateTime() <= time;
    }

    @Override
    public void sendTeamMessageReceipts(List<V2NIMMessage> messages, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure) {
        // Team receipts always fail here with 404 because no teams exist, while the SDK sends and
        // fetches them for team conversations.
        refuse(NO_SUCH_TEAM, "the stand-in server keeps no teams", failure);
    }

    @Override
    public void getTeamMessageReceipts(List<V2NIMMessage> messages,
            V2NIMSuccessCallback<List<V2NIMTeamMessageReadReceipt>> success, V2NIMFailureCallback failure) {
        refuse(NO_SUCH_TEAM, "the stand-in server keeps no teams", failure);
    }

    @Override
    public void getTeamMessageReceiptDetail(V2NIMMessage message, Set<String> memberAccountIds,
            V2NIMSuccessCallback<V2NIMTeamMessageReadReceiptDetail> success, V2NIMFailureCallback failure) {
        refuse(NO_SUCH_TEAM, "the stand-in server keeps no teams", failure);
    }

    // ---- features the stand-in server does not keep ----

    @Override
    public void pinMessage(V2NIMMessage message, String serverExtension, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure) {
        // Pins, quick comments, collections and voice-to-text all fail at once with 405 here,
        // where the SDK carries them out; success is never called.
        refuse(NOT_OFFERED, "pins are not kept by the stand-in server", failure);
    }

    @Override
    public void unpinMessage(V2NIMMessageRefer messageRefer, String serverExtension,
            V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        refuse(NOT_OFFERED, "pins are not kept by the stand-in server", failure);
    }

    @Override
    public void updatePinMessage(V2NIMMessage message, String serverExtension, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure) {
        refuse(NOT_OFFERED, "pins are not kept by the stand-in server", failure);
    }

    @Override
    public void getPinnedMessageList(String conversationId, V2NIMSuccessCallback<List<V2NIMMessagePin>> success,
            V2NIMFailureCallback failure) {
        refuse(NOT_OFFERED, "pins are not kept by the stand-in server", failure);
    }

    @Override
    public void addQuickComment(V2NIMMessage message, long index, String serverExtension,
            V2NIMMessageQuickCommentPushConfig pushConfig, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure) {
        refuse(NOT_OFFERED, "quick comments are not kept by the stand-in server", failure);
    }

    @Override
    public void removeQuickComment(V2NIMMessageRefer messageRefer, long index, String serverExtension,
            V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        refuse(NOT_OFFERED, "quick comments are not kept by the stand-in server", failure);
    }

    @Override
    public void getQuickCommentList(List<V2NIMMessage> messages,
            V2NIMSuccessCallback<Map<String, List<V2NIMMessageQuickComment>>> success, V2NIMFailureCallback failure) {
        refuse(NOT_OFFERED, "quick comments are not kept by the stand-in server", failure);
    }

    @Override
    public void addCollection(V2NIMAddCollectionParams params, V2NIMSuccessCallback<V2NIMCollection> success,
            V2NIMFailureCallback failure) {
        refuse(NOT_OFFERED, "collections are not kept by the stand-in server", failure);
    }

    @Override
    public void removeCollections(List<V2NIMCollection> collections, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure) {
        refuse(NOT_OFFERED, "collections are not kept by the stand-in server", failure);
    }

    @Override
    public void updateCollectionExtension(V2NIMCollection collection, String serverExtension,
            V2NIMSuccessCallback<V2NIMCollection> success, V2NIMFailureCallback failure) {
        refuse(NOT_OFFERED, "collections are not kept by the stand-in server", failure);
    }

    @Override
    public void getCollectionListByOption(V2NIMCollectionOption option,
            V2NIMSuccessCallback<List<V2NIMCollection>> success, V2NIMFailureCallback failure) {
        refuse(NOT_OFFERED, "collections are not kept by the stand-in server", failure);
    }

    @Override
    public void voiceToText(V2NIMVoiceToTextParams params, V2NIMSuccessCallback<String> success,
            V2NIMFailureCallback failure) {
        refuse(NOT_OFFERED, "the stand-in server has no speech recognition", failure);
    }

    @Override
    public void addMessageListener(V2NIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    @Override
    public void removeMessageListener(V2NIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    // ---- conversations ----

    @Override
    public void getUnreadCountByIds(List<String> conversationIds, V2NIMSuccessCallback<Integer> success,
            V2NIMFailureCallback failure) {
        run(() -> {
            JsonObject body = core.withSession();
            body.add("peers", peers(conversationIds));
            return core.call("/im/conv/unread", body).get("count").getAsInt();
        }, success, failure);
    }

    @Override
    public void clearUnreadCountByIds(List<String> conversationIds, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure) {
        run(() -> {
            JsonObject body = core.withSession();
            body.add("peers", peers(conversationIds));
            core.call("/im/conv/clearUnread", body);
            return null;
        }, success, failure);
    }

    private static JsonArray peers(List<String> conversationIds) {
        JsonArray peers = new JsonArray();
        for (String id : conversationIds) {
            peers.add(peerOf(id));
        }
        return peers;
    }

    @Override
    public void addConversationListener(V2NIMConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    @Override
    public void removeConversationListener(V2NIMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    // ---- custom notifications ----

    @Override
    public void sendCustomNotification(String conversationId, String content,
            V2NIMSendCustomNotificationParams params, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure) {
        run(() -> {
            JsonObject body = core.withSession();
            body.addProperty("to", peerOf(conversationId));
            body.addProperty("content", content);
            // The params are ignored, so only the target and the content reach the server.
            core.call("/im/notify", body);
            return null;
        }, success, failure);
    }

    @Override
    public void addNotificationListener(V2NIMNotificationListener listener) {
        if (listener != null && !notificationListeners.contains(listener)) {
            notificationListeners.add(listener);
        }
    }

    @Override
    public void removeNotificationListener(V2NIMNotificationListener listener) {
        notificationListeners.remove(listener);
    }
}
