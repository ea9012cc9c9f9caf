// Stand-in for the IM SDK's ChatRoomMessageBuilder: builds outgoing chat-room messages sent by the signed-in account.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.standin.ImMessage;

import java.io.File;

public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ImMessage message = ImMessage.outgoing(roomId, MsgTypeEnum.text);
        message.content = text;
        return message;
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        ImageAttachment attachment = new ImageAttachment();
        ImMessage.describeFile(attachment, file, displayName);
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(file.getPath(), bounds);
        attachment.setWidth(Math.max(bounds.outWidth, 0));
        attachment.setHeight(Math.max(bounds.outHeight, 0));
        return ImMessage.outgoing(roomId, MsgTypeEnum.image).withAttachment(attachment);
    }

    public static ChatRoomMessage createChatRoomFileMessage(String roomId, File file, String displayName) {
        FileAttachment attachment = new FileAttachment();
        ImMessage.describeFile(attachment, file, displayName);
        return ImMessage.outgoing(roomId, MsgTypeEnum.file).withAttachment(attachment);
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return ImMessage.outgoing(roomId, MsgTypeEnum.custom).withAttachment(attachment);
    }

    /**
     * This stub ignores the config argument, whereas the SDK applies the config's flags (such as
     * whether the message is kept in history or pushed) to the message it builds.
     */
    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, CustomMessageConfig config, String content) {
        ImMessage message = ImMessage.outgoing(roomId, MsgTypeEnum.custom);
        message.attachStr = content;
        return message;
    }
}
