/*
 * Describes a filter over the conversation list by conversation types, a single group ID and
 * whether muted conversations are skipped. Beside the types list it keeps a HashSet of the same
 * types, and equals and hashCode compare that set instead of the list, so two filters match
 * regardless of type order or repeats. The constructors and setConversationTypes build the set at
 * once, while getConversationTypeSet builds it on demand when a non-empty list has no set yet.
 */
package com.netease.nimlib.sdk.v2.conversation.params;

import android.text.TextUtils;

import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 会话列表过滤条件
 */
public class V2NIMConversationFilter {

    /**
     * 指定过滤会话的类型
     */
    private List<V2NIMConversationType> conversationTypes = null;

    /**
     * 指定会话分组ID, 选填
     */
    private String conversationGroupId = null;

    /**
     * 是否需要忽略静音会话
     */
    private boolean ignoreMuted = false;

    /**
     * Unordered copy of conversationTypes used for equality and hashing; toString does not include
     * it.
     */
    private Set<V2NIMConversationType> conversationTypeSet = null;

    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }

        if (!(object instanceof V2NIMConversationFilter)) {
            return false;
        }

        V2NIMConversationFilter other = (V2NIMConversationFilter) object;

        // Example: type lists [A, B] and [B, A, A] both give the set {A, B}, so with the same
        // group ID and ignoreMuted value the two filters are equal.
        return ignoreMuted == other.ignoreMuted &&
                Objects.equals(conversationGroupId, other.conversationGroupId) &&
                Objects.equals(getConversationTypeSet(), other.getConversationTypeSet());
    }

    public Set<V2NIMConversationType> getConversationTypeSet() {

        // The set is rebuilt only when the list has entries and the set is null or empty; a null
        // or empty list leaves the set as it is.
        if (CollectionUtils.isNotEmpty(conversationTypes) && CollectionUtils.isEmpty(conversationTypeSet)) {
            conversationTypeSet = new HashSet<>(conversationTypes);
        }

        return conversationTypeSet;
    }

    @Override
    public int hashCode() {
        // Hashes the same set that equals compares, so equal filters get equal hash codes.
        return Objects.hash(conversationGroupId, ignoreMuted, getConversationTypeSet());
    }

    public boolean isValid() {
        // Returns false only when no criterion is set: no types, a null or empty group ID, and
        // ignoreMuted false.
        return !CollectionUtils.isEmpty(conversationTypes) || !TextUtils.isEmpty(conversationGroupId) || ignoreMuted;
    }

    @Override
    public String toString() {
        return "V2NIMConversationFilter{" + "conversationTypes=" + conversationTypes + ", conversationGroupId='" + conversationGroupId + '\'' + ", ignoreMuted=" + ignoreMuted + '}';
    }

    public V2NIMConversationFilter() {

    }

    public V2NIMConversationFilter(List<V2NIMConversationType> conversationTypes) {
        this.conversationTypes = conversationTypes;
        if (conversationTypes != null) {
            conversationTypeSet = new HashSet<>(conversationTypes);
        }
    }

    public V2NIMConversationFilter(List<V2NIMConversationType> conversationTypes, String conversationGroupId) {
        this.conversationTypes = conversationTypes;
        if (conversationTypes != null) {
            conversationTypeSet = new HashSet<>(conversationTypes);
        }
        this.conversationGroupId = conversationGroupId;
    }

    public V2NIMConversationFilter(List<V2NIMConversationType> conversationTypes, String conversationGroupId, boolean ignoreMuted) {
        this.conversationTypes = conversationTypes;
        if (conversationTypes != null) {
            conversationTypeSet = new HashSet<>(conversationTypes);
        }
        this.conversationGroupId = conversationGroupId;
        this.ignoreMuted = ignoreMuted;
    }

    public String getConversationGroupId() {
        return conversationGroupId;
    }

    public List<V2NIMConversationType> getConversationTypes() {
        return conversationTypes;
    }

    public boolean isIgnoreMuted() {
        return ignoreMuted;
    }

    public void setConversationGroupId(String conversationGroupId) {
        this.conversationGroupId = conversationGroupId;
    }

    public void setConversationTypes(List<V2NIMConversationType> conversationTypes) {
        this.conversationTypes = conversationTypes;
        // Keeps the set in step with the new list, and clears it to null when the list is null.
        conversationTypeSet = conversationTypes != null ? new HashSet<>(conversationTypes) : null;
    }

    public void setIgnoreMuted(boolean ignoreMuted) {
        this.ignoreMuted = ignoreMuted;
    }
}
