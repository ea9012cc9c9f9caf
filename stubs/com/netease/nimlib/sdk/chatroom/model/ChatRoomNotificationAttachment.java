// Stand-in for the IM SDK's ChatRoomNotificationAttachment: who entered/left/recalled in a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;

public class ChatRoomNotificationAttachment implements MsgAttachment {
    protected NotificationType type;
    protected String operator;
    protected String operatorNick;
    protected ArrayList<String> targets;
    protected ArrayList<String> targetNicks;

    public NotificationType getType() { return type; }
    public String getOperator() { return operator; }
    public String getOperatorNick() { return operatorNick; }
    public ArrayList<String> getTargets() { return targets; }
    public ArrayList<String> getTargetNicks() { return targetNicks; }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
