/*
 * Carries the single server extension string used to update a conversation; the no-argument
 * constructor leaves it null until setServerExtension is called.
 */
package com.netease.nimlib.sdk.v2.conversation.params;

/**
 * 会话更新参数
 */
public class V2NIMConversationUpdate {

    /**
     * 服务端扩展
     */
    private String serverExtension;

    @Override
    public String toString() {
        return "V2NIMConversationUpdate{" + "serverExtension='" + serverExtension + '\'' + '}';
    }

    public V2NIMConversationUpdate() {
    }

    public V2NIMConversationUpdate(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    public String getServerExtension() {
        return serverExtension;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }
}
