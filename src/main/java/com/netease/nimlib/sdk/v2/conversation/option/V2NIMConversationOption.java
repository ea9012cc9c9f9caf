/*
 * Holds the options for fetching conversations: which conversation types to include, whether to
 * return only unread ones, and which conversation group IDs to limit the result to. The overloaded
 * constructors fill the fields from left to right. Any field not passed keeps its default, which
 * is null for the lists and false for onlyUnread, and the getters and setters then read or replace
 * each field on its own.
 */
package com.netease.nimlib.sdk.v2.conversation.option;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;

import java.util.List;

/**
 * 获取会话的选项设置
 */
public class V2NIMConversationOption {

    /**
     * 指定会话类型
     */
    private List<V2NIMConversationType> conversationTypes;

    /**
     * 是否只返回未读会话，默认为false
     */
    private boolean onlyUnread = false;

    /**
     * 会话分组ID列表
     */
    private List<String> conversationGroupIds = null;

    @Override
    public String toString() {
        return "V2NIMConversationOption{" + "conversationTypes=" + conversationTypes + ", onlyUnread=" + onlyUnread + ", conversationGroupIds=" + conversationGroupIds + '}';
    }

    public V2NIMConversationOption() {

    }

    /**
     * Only the types are set here, so onlyUnread stays false and conversationGroupIds stays null.
     */
    public V2NIMConversationOption(List<V2NIMConversationType> conversationTypes) {
        this.conversationTypes = conversationTypes;
    }

    public V2NIMConversationOption(List<V2NIMConversationType> conversationTypes, boolean onlyUnread) {
        this.conversationTypes = conversationTypes;
        this.onlyUnread = onlyUnread;
    }

    public V2NIMConversationOption(List<V2NIMConversationType> conversationTypes, boolean onlyUnread, List<String> conversationGroupIds) {
        this.conversationTypes = conversationTypes;
        this.onlyUnread = onlyUnread;
        this.conversationGroupIds = conversationGroupIds;
    }

    public List<String> getConversationGroupIds() {
        return conversationGroupIds;
    }

    public List<V2NIMConversationType> getConversationTypes() {
        return conversationTypes;
    }

    public boolean isOnlyUnread() {
        return onlyUnread;
    }

    /**
     * The caller's list is stored as the same reference, not a copy, so later changes to that list
     * show through this option.
     */
    public void setConversationGroupIds(List<String> conversationGroupIds) {
        this.conversationGroupIds = conversationGroupIds;
    }

    public void setConversationTypes(List<V2NIMConversationType> conversationTypes) {
        this.conversationTypes = conversationTypes;
    }

    public void setOnlyUnread(boolean onlyUnread) {
        this.onlyUnread = onlyUnread;
    }
}
