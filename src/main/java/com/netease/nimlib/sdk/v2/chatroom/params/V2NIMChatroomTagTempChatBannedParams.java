/*
 * Mutable parameters for temporarily muting a chatroom tag. Duration and the notification flag are
 * nullable, and their getters default them to 0 and true. isValid requires a non-empty target tag
 * and a duration that is not negative.
 */
package com.netease.nimlib.sdk.v2.chatroom.params;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 聊天室标签临时禁言参数
 */
public class V2NIMChatroomTagTempChatBannedParams implements Serializable {
    /**
     * 需要禁言的目标标签
     * 不能为空
     */
    private String targetTag;

    /**
     * 禁言的时长，单位秒
     * 未设置时为 0，不能小于 0
     */
    private Integer duration;

    /**
     * 只针对哪些tag发送该禁言通知
     */
    private String notifyTargetTags;

    /**
     * 禁言通知的扩展字段
     * 默认为空
     */
    private String notificationExtension;

    /**
     * 通知开关
     * 默认为开启
     */
    private Boolean notificationEnabled;


    /**
     * Unset duration reads as 0 seconds.
     */
    public int getDuration() {
        return duration == null ? 0 : duration;
    }

    public boolean isNotificationEnabled() {
        // Unset reads as true, so the notification is sent by default.
        return notificationEnabled == null ? true : notificationEnabled;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so both fail. A null
     * duration passes, 0 passes, and -1 fails.
     */
    public boolean isValid() {

        if (TextUtils.isEmpty(targetTag)) {
            return false;
        }
        if (duration != null && duration < 0) {
            return false;
        }
        return true;
    }

    /**
     * Once set, the duration cannot be cleared back to null through this setter.
     */
    public void setDuration(int duration) {
        this.duration = duration;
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

    public String getTargetTag() {
        return targetTag;
    }

    public void setNotificationExtension(String notificationExtension) {
        this.notificationExtension = notificationExtension;
    }

    public void setNotifyTargetTags(String notifyTargetTags) {
        this.notifyTargetTags = notifyTargetTags;
    }

    public void setTargetTag(String targetTag) {
        this.targetTag = targetTag;
    }
}
