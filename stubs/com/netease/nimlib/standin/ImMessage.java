// Stand-in for the IM SDK's message object: one chat-room message as the client and the stand-in server carry it.
package com.netease.nimlib.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRecallAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ImMessage implements ChatRoomMessage {
    private static final Gson GSON = new Gson();

    public String uuid;
    public String sessionId;
    public int msgType;
    public String content;
    public String attachStr;
    public String fromAccount;
    public String fromNick;
    public String fromAvatar;
    public long time;
    public Map<String, Object> remoteExtension;
    public List<String> toAccounts;
    public String notifyTargetTags;
    public String antiSpamRes;
    private transient MsgAttachment attachment;
    private transient AttachStatusEnum attachStatus = AttachStatusEnum.def;

    public static ImMessage outgoing(String roomId, MsgTypeEnum type) {
        ImMessage message = new ImMessage();
        message.uuid = UUID.randomUUID().toString();
        message.sessionId = roomId;
        message.msgType = type.getValue();
        message.fromAccount = ImCore.get().account();
        message.time = System.currentTimeMillis();
        return message;
    }

    public ImMessage withAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attachStr = attachment == null ? null : attachment.toJson(true);
        return this;
    }

    /** Fills a file attachment from a local file: name, extension, size and md5. */
    public static void describeFile(FileAttachment attachment, File file, String displayName) {
        attachment.setPath(file.getPath());
        attachment.setDisplayName(displayName);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        attachment.setExtension(dot >= 0 ? name.substring(dot + 1) : "");
        attachment.setSize(file.length());
        attachment.setMd5(md5(file));
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    JsonObject toJson() {
        if (attachment != null) {
            attachStr = attachment.toJson(true);
        }
        return GSON.toJsonTree(this).getAsJsonObject();
    }

    /** A message as the server sent it, with its attachment rebuilt from attachStr. */
    static ImMessage fromJson(JsonObject json) {
        // Only image, file and notification attachments are rebuilt. Any other message type, such
        // as audio, video or custom, keeps a null attachment here, while the real SDK parses those
        // types too.
        ImMessage message = GSON.fromJson(json, ImMessage.class);
        MsgTypeEnum type = message.getMsgType();
        if (message.attachStr != null && !message.attachStr.isEmpty()) {
            if (type == MsgTypeEnum.image) {
                message.attachment = GSON.fromJson(message.attachStr, ImageAttachment.class);
            } else if (type == MsgTypeEnum.file) {
                message.attachment = GSON.fromJson(message.attachStr, FileAttachment.class);
            } else if (type == MsgTypeEnum.notification) {
                JsonObject attach = GSON.fromJson(message.attachStr, JsonObject.class);
                boolean recall = attach.has("type")
                        && NotificationType.ChatRoomRecall.name().equals(attach.get("type").getAsString());
                message.attachment = GSON.fromJson(attach,
                        recall ? ChatRoomRecallAttachment.class : ChatRoomNotificationAttachment.class);
            }
        }
        return message;
    }

    void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    void takeSent(ImMessage sent) {
        time = sent.time;
        fromAccount = sent.fromAccount;
        fromNick = sent.fromNick;
        fromAvatar = sent.fromAvatar;
        antiSpamRes = sent.antiSpamRes;
        if (attachment != null) {
            attachStr = attachment.toJson(true);
        }
    }

    @Override public String getUuid() { return uuid; }
    @Override public String getSessionId() { return sessionId; }
    @Override public SessionTypeEnum getSessionType() { return SessionTypeEnum.ChatRoom; }
    @Override public MsgTypeEnum getMsgType() { return MsgTypeEnum.typeOfValue(msgType); }
    @Override public String getContent() { return content; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public String getFromNick() { return fromNick; }
    @Override public long getTime() { return time; }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public String getAttachStr() { return attachStr; }
    @Override public AttachStatusEnum getAttachStatus() { return attachStatus; }
    @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
    @Override public void setRemoteExtension(Map<String, Object> remoteExtension) { this.remoteExtension = remoteExtension; }
    @Override public List<String> getToAccounts() { return toAccounts; }
    @Override public void setToAccounts(List<String> toAccounts) { this.toAccounts = toAccounts; }
    @Override public String getNotifyTargetTags() { return notifyTargetTags; }
    @Override public String getYidunAntiSpamRes() { return antiSpamRes; }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        ChatRoomMessageExtension extension = new ChatRoomMessageExtension();
        extension.setSenderNick(fromNick);
        extension.setSenderAvatar(fromAvatar);
        return extension;
    }
}
