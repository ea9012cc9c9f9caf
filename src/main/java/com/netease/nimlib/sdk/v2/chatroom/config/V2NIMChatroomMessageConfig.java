/*
 * Holds options for sending a chatroom message. They are stored as nullable Booleans so an unset
 * value falls back to a default in its getter: history recording defaults to true and high
 * priority to false.
 */
package com.netease.nimlib.sdk.v2.chatroom.config;

import java.io.Serializable;

/**
 * 聊天室消息配置
 */
public class V2NIMChatroomMessageConfig implements Serializable {

    /**
     * 是否记录消息到聊天室的云端历史，默认：true。
     */
    private Boolean historyEnabled;

    private Boolean highPriority;

    public V2NIMChatroomMessageConfig() {
    }

    /**
     * 是否为高优先级消息，默认：false。
     *
     * @return highPriority
     */
    public boolean isHighPriority() {
        // Null means the value was never set, so the default of false applies;
        // setHighPriority(null) restores that state.
        if (highPriority == null) {
            return false;
        } else {
            return highPriority;
        }
    }

    /**
     * 是否记录消息到聊天室的云端历史，默认：true。
     *
     * @return historyEnabled
     */
    public boolean isHistoryEnabled() {
        if (historyEnabled == null) {
            return true;
        } else {
            return historyEnabled;
        }
    }

    public void setHistoryEnabled(boolean historyEnabled) {
        this.historyEnabled = historyEnabled;
    }

    public V2NIMChatroomMessageConfig(Boolean historyEnabled) {
        this.historyEnabled = historyEnabled;
    }

    public void setHighPriority(Boolean highPriority) {
        this.highPriority = highPriority;
    }
}
