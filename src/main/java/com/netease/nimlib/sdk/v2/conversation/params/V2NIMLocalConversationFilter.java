/*
 * Describes which local conversations to keep: a list of conversation types and whether muted
 * conversations are left out. Alongside the list it keeps a HashSet copy that equals and hashCode
 * use. Two filters therefore match when they treat muted conversations alike and cover the same
 * types, whatever the order or repetition in their lists. The constructors and
 * setConversationTypes rebuild that set whenever a list is given, and getConversationTypeSet fills
 * it lazily otherwise.
 */
package com.netease.nimlib.sdk.v2.conversation.params;

import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 会话过滤条件
 *
 */
public class V2NIMLocalConversationFilter {

    /**
     * 会话类型列表
     */
    private List<V2NIMConversationType> conversationTypes;

    /**
     * 是否忽略静音会话
     * NO：包括静音会话；YES：不返回静音会话
     */
    private boolean ignoreMuted;
    /**
     * Derived from conversationTypes, and null whenever that list is null.
     */
    private Set<V2NIMConversationType> conversationTypeSet;

    public V2NIMLocalConversationFilter() {
        conversationTypes = null;
        ignoreMuted = false;
        conversationTypeSet = null;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof V2NIMLocalConversationFilter)) return false;
        V2NIMLocalConversationFilter that = (V2NIMLocalConversationFilter) o;
        // Goes through getConversationTypeSet so the set is built first. For example, lists A,B
        // and B,A,A give the same set and compare equal.
        return ignoreMuted == that.ignoreMuted && Objects.equals(getConversationTypeSet(), that.getConversationTypeSet());
    }

    // 按需由会话类型列表生成集合，供比较使用
    public Set<V2NIMConversationType> getConversationTypeSet() {
        // Rebuilds only when the list has entries and the cached set is null or empty. An empty
        // list from a constructor yields an empty set, while a null list yields null, so those two
        // filters do not compare equal.
        if (CollectionUtils.isNotEmpty(conversationTypes) && CollectionUtils.isEmpty(conversationTypeSet)) {
            conversationTypeSet = new HashSet<>(conversationTypes);
        }
        return conversationTypeSet;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ignoreMuted, getConversationTypeSet());
    }

    @Override
    public String toString() {
        return "V2NIMConversationFilter{" +
                "conversationTypes=" + conversationTypes +
                ", ignoreMuted=" + ignoreMuted +
                '}';
    }

    public V2NIMLocalConversationFilter(List<V2NIMConversationType> conversationTypes) {
        this.ignoreMuted = false;
        this.conversationTypeSet = null;
        this.conversationTypes = conversationTypes;
        if (conversationTypes != null) {
            this.conversationTypeSet = new HashSet<>(conversationTypes);
        }
    }

    public V2NIMLocalConversationFilter(List<V2NIMConversationType> conversationTypes, boolean ignoreMuted) {
        this(conversationTypes);
        this.ignoreMuted = ignoreMuted;
    }

    /**
     * 需要获取的会话类型
     */
    public List<V2NIMConversationType> getConversationTypes() {
        return conversationTypes;
    }

    public boolean isIgnoreMuted() {
        return ignoreMuted;
    }

    public void setConversationTypes(List<V2NIMConversationType> conversationTypes) {
        this.conversationTypes = conversationTypes;
        this.conversationTypeSet = conversationTypes != null ? new HashSet<>(conversationTypes) : null;
    }

    public void setIgnoreMuted(boolean ignoreMuted) {
        this.ignoreMuted = ignoreMuted;
    }
}
