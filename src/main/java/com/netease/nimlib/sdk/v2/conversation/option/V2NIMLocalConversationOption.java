/*
 * Holds optional settings for paging through local conversations: which conversation types to
 * return and whether only unread ones are wanted. Each constructor leaves onlyUnread false unless
 * the two-argument form passes it, and leaves conversationTypes null unless a list is given. The
 * setters can change both values later.
 */
package com.netease.nimlib.sdk.v2.conversation.option;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;

import java.util.List;

/**
 * 分页查询会话列表功能中使用的可选配置
 *
 */
public class V2NIMLocalConversationOption {

    /**
     * Kept by reference as passed, with no copy and no check for a null list, an empty list or
     * duplicate entries.
     */
    private List<V2NIMConversationType> conversationTypes;

    /**
     * 是否仅获取有未读消息的会话
     */
    private boolean onlyUnread;


    public V2NIMLocalConversationOption() {
        this.conversationTypes = null;
        this.onlyUnread = false;
    }

    /**
     * Prints the list through its own toString, so a null list appears as null.
     */
    @Override
    public String toString() {
        return "V2NIMConversationOption{" +
                "conversationTypes=" + conversationTypes +
                ", onlyUnread=" + onlyUnread +
                '}';
    }

    public V2NIMLocalConversationOption(List<V2NIMConversationType> conversationTypes) {
        this.onlyUnread = false;
        this.conversationTypes = conversationTypes;
    }

    public V2NIMLocalConversationOption(List<V2NIMConversationType> conversationTypes,
                                        boolean onlyUnread) {
        this.conversationTypes = conversationTypes;
        this.onlyUnread = onlyUnread;
    }

    /**
     * 需要获取的会话类型
     */
    public List<V2NIMConversationType> getConversationTypes() {
        return conversationTypes;
    }

    /**
     * 是否仅获取有未读消息的会话列表
     */
    public boolean isOnlyUnread() {
        return onlyUnread;
    }

    public void setConversationTypes(List<V2NIMConversationType> conversationTypes) {
        this.conversationTypes = conversationTypes;
    }

    public void setOnlyUnread(boolean onlyUnread) {
        this.onlyUnread = onlyUnread;
    }
}
