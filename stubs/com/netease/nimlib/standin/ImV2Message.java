// Stand-in for the IM SDK's V2 message object: one P2P message as the client and the stand-in server carry it.
package com.netease.nimlib.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;

public final class ImV2Message implements V2NIMMessage, V2NIMMessageRefer {
    private static final Gson GSON = new Gson();

    public String messageClientId;
    public String messageServerId;
    public String senderId;
    public String receiverId;
    public int messageType;
    public String text;
    public String attachment;
    public String serverExtension;
    public long createTime;

    static ImV2Message fromJson(JsonObject json) {
        return GSON.fromJson(json, ImV2Message.class);
    }

    /** The fields a client sends; the server adds sender, receiver, server id and time. */
    static JsonObject toJson(V2NIMMessage message) {
        if (message instanceof ImV2Message) {
            return GSON.toJsonTree(message).getAsJsonObject();
        }
        JsonObject json = new JsonObject();
        json.addProperty("messageClientId", message.getMessageClientId());
        json.addProperty("messageType", message.getMessageType().ordinal());
        if (message.getAttachment() != null) {
            json.addProperty("attachment", message.getAttachment().getRaw());
        }
        return json;
    }

    /** The other side of the conversation, seen from the signed-in account. */
    String peer() {
        return senderId != null && senderId.equals(ImCore.get().account()) ? receiverId : senderId;
    }

    @Override public String getMessageClientId() { return messageClientId; }
    @Override public String getSenderId() { return senderId; }
    @Override public long getCreateTime() { return createTime; }

    @Override
    public V2NIMConversationType getConversationType() {
        // Every message here reports P2P, whereas the SDK's messages can also belong to team
        // conversations.
        return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P;
    }

    @Override
    public String getConversationId() {
        return V2NIMConversationIdUtil.conversationId(peer(), SessionTypeEnum.P2P);
    }

    @Override
    public V2NIMMessageType getMessageType() {
        V2NIMMessageType[] types = V2NIMMessageType.values();
        return messageType >= 0 && messageType < types.length ? types[messageType] : V2NIMMessageType.V2NIM_MESSAGE_TYPE_INVALID;
    }

    @Override
    public V2NIMMessageAttachment getAttachment() {
        return attachment == null ? null : () -> attachment;
    }
}
