/*
 * Mutable parameters for replacing a member's chatroom tags, with an optional notification limited
 * to certain tags. The notification flag defaults to true when unset. isValid accepts the object
 * once tags or notify target tags are set.
 */
package com.netease.nimlib.sdk.v2.chatroom.params;

import java.io.Serializable;
import java.util.List;

/**
 * 设置聊天室标签信息参数
 */
public class V2NIMChatroomTagsUpdateParams implements Serializable {
    /**
     * 标签
     * 覆盖更新全部设置
     */
    private List<String> tags;

    /**
     * 只针对哪些tag发送该标签更新通知
     */
    private String notifyTargetTags;

    /**
     * 标签更新通知的扩展字段
     * 额外说明: 扩展字段需要自己检验是否JSON 格式
     */
    private String notificationExtension;

    /**
     * 通知开关
     * 默认为开启
     */
    private Boolean notificationEnabled;

    public V2NIMChatroomTagsUpdateParams() {

    }

    /**
     * Null means unset and reads as true.
     */
    public boolean isNotificationEnabled() {
        return notificationEnabled == null ? true : notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public String getNotificationExtension() {
        return notificationExtension;
    }

    public String getNotifyTargetTags() {
        return notifyTargetTags;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Checks only for null, so an empty tag list counts as set and gives true. An object with only
     * notificationExtension set gives false.
     */
    public boolean isValid() {
        return tags != null || notifyTargetTags != null;
    }

    public void setNotificationExtension(String notificationExtension) {
        this.notificationExtension = notificationExtension;
    }

    public void setNotifyTargetTags(String notifyTargetTags) {
        this.notifyTargetTags = notifyTargetTags;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
