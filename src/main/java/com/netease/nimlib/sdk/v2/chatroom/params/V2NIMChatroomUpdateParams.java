/*
 * Mutable parameters for updating a chatroom's info: name, announcement, live URL and server
 * extension, plus notification settings. The notification flag defaults to true when unset.
 * isValid requires at least one of the four info fields to be set, and rejects an empty name.
 */
package com.netease.nimlib.sdk.v2.chatroom.params;

import java.io.Serializable;

/**
 * 更新聊天室信息参数
 */
public class V2NIMChatroomUpdateParams implements Serializable {

    /**
     * 房间信息变更的通知是否需要通知出去。
     * 默认为true: 发送更新通知
     */
    private Boolean notificationEnabled;

    /**
     * 聊天室名称
     */
    private String roomName;

    /**
     * 聊天室公告
     */
    private String announcement;

    /**
     * 聊天室直播地址
     */
    private String liveUrl;

    /**
     * 房间属性变更通知对应的扩展字段
     */
    private String notificationExtension;

    /**
     * 聊天室的扩展字段
     * 额外说明: 扩展字段需要自己检验是否JSON格式
     */
    private String serverExtension;

    /**
     * Null means unset and reads as true, so an update notification is sent by default.
     */
    public boolean isNotificationEnabled() {
        return notificationEnabled == null ? true : notificationEnabled;
    }


    /**
     * Only the name is checked for emptiness. A name of "" gives false even when other fields are
     * set. A null name with an announcement of "" gives true. If only notificationExtension is
     * set, the result is false, because that field does not count as a change.
     */
    public boolean isValid() {
        // 名称不能为空字符串
        if (roomName != null && roomName.isEmpty()) {
            return false;
        }
        if (roomName != null) {
            return true;
        }
        if (announcement != null) {
            return true;
        }
        if (liveUrl != null) {
            return true;
        }

        if (serverExtension != null) {
            return true;
        }
        return false;
    }

    /**
     * Takes a primitive, so the flag cannot be reset to null once set.
     */
    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getNotificationExtension() {
        return notificationExtension;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getServerExtension() {
        return serverExtension;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setNotificationExtension(String notificationExtension) {
        this.notificationExtension = notificationExtension;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }
}
