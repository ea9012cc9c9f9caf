/*
 * Base for chatroom operations that run against a ChatroomCore supplied through setChatroom.
 * checkValid gates the work: it rejects the call unless V2 mode passes and the chatroom exists,
 * has a valid status, has not exited and holds a session. sendPacket and sendQueued then mark the
 * request as V2, attach this operation's callback, and either send it at once or hand it to the
 * chatroom's queue. Both dereference chatroom without a check, so setChatroom and a passing
 * checkValid must come first.
 */
package com.netease.nimlib.v2.chatroom.operation;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.core.base.V2Log;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.v2.base.BaseOperation;
import com.netease.nimlib.v2.chatroom.ChatroomCore;
import com.netease.nimlib.v2.chatroom.task.RequestTask;

public abstract class ChatroomOperation extends BaseOperation {
    protected ChatroomCore chatroom;

    public ChatroomCore getChatroom() {
        return chatroom;
    }

    protected int getChatroomId() {
        return chatroom.getId();
    }

    public void setChatroom(ChatroomCore chatroom) {
        this.chatroom = chatroom;
    }

    @Override
    protected boolean checkValid(String action) {
        // Checks run in order and stop at the first failure; this one only logs, while every later
        // one also reports V2NIM_ERROR_CODE_ILLEGAL_STATE through onFailed.
        if (!checkV2ModeValid(getTag(), action)) {
            V2Log.error(getTag(), action + " checkV2ModeValid failed");
            return false;
        }
        if (chatroom == null) {
            V2Log.error(getTag(), action + " chatroomCore is null");
            onFailed(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE);
            return false;
        }
        if (chatroom.isStatusInvalid()) {
            V2Log.error(getTag(), action + " chatroomCore  checkStatusInvalid failed");
            onFailed(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE);
            return false;
        }
        if (chatroom.isExited()) {
            V2Log.error(getTag(), action + " chatroomCore is exit");
            onFailed(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE);
            return false;
        }
        if (chatroom.getSession() == null) {
            onFailed(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE);
            return false;
        }
        return true;
    }

    protected void sendPacket(Request requestPacket) {
        // A null request is dropped silently, with no onFailed call and nothing sent.
        if (requestPacket == null) {
            return;
        }
        requestPacket.setV2Api(true);
        requestPacket.setCallback(getCallback());
        chatroom.sendRequest(requestPacket);
    }

    protected void sendQueued(RequestTask request) {
        Request packet = request.getRequest();
        packet.setV2Api(true);
        packet.setCallback(getCallback());
        chatroom.enqueue(request);
    }

    abstract String getTag();
}
