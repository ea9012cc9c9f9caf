/*
 * Mutable parameters for updating one's own member info in a chatroom. The two Boolean flags stay
 * null until set, and their getters supply the defaults: notify true, persist false. isValid
 * requires at least one of nick, avatar or server extension to be set, and rejects an empty nick.
 */
package com.netease.nimlib.sdk.v2.chatroom.params;

import java.io.Serializable;

/**
 * 更新自身在聊天室中的信息参数
 */
public class V2NIMChatroomSelfMemberUpdateParams implements Serializable {

    /**
     * 成员信息变更的通知是否需要发送。
     * 默认为true: 发送成员变更通知
     */
    private Boolean notificationEnabled;

    /**
     * 成员属性是否持久化
     * 默认为false: 不持久化
     */
    private Boolean persistence;

    /**
     * 成员变更的通知对应的扩展字段
     * 默认为空
     * 额外说明: 扩展字段需要自己检验是否JSON 格式
     */
    private String notificationExtension;

    /**
     * 成员在聊天室的头像
     * 默认为空
     */
    private String roomAvatar;

    /**
     * 成员在聊天室的昵称
     * 默认为空
     */
    private String roomNick;

    /**
     * 成员在聊天室的扩展字段
     * 默认为空
     */
    private String serverExtension;

    /**
     * Null means unset and reads as true, so notifications are sent unless turned off.
     */
    public boolean isNotificationEnabled() {
        return notificationEnabled == null ? true : notificationEnabled;
    }

    /**
     * Null means unset and reads as false.
     */
    public boolean isPersistence() {
        return persistence == null ? false : persistence;
    }

    /**
     * Only the nick is checked for emptiness. A nick of "" gives false even when an avatar is set.
     * A null nick with an avatar of "" gives true. If nick, avatar and server extension are all
     * null, the result is false even when notificationExtension is set, because that field is not
     * considered.
     */
    public boolean isValid() {
        // 昵称不能为空字符串
        if (roomNick != null && roomNick.isEmpty()) {
            return false;
        }
        if (roomNick != null) {
            return true;
        }
        if (roomAvatar != null) {
            return true;
        }

        if (serverExtension != null) {
            return true;
        }
        return false;
    }

    /**
     * Takes a primitive, so after a call the flag cannot return to null; the same holds for
     * setPersistence.
     */
    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public String getNotificationExtension() {
        return notificationExtension;
    }

    public String getRoomAvatar() {
        return roomAvatar;
    }

    public String getRoomNick() {
        return roomNick;
    }

    public String getServerExtension() {
        return serverExtension;
    }

    public void setNotificationExtension(String notificationExtension) {
        this.notificationExtension = notificationExtension;
    }

    public void setRoomAvatar(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    public void setRoomNick(String roomNick) {
        this.roomNick = roomNick;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }
}
