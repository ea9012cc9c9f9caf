/*
 * Holds immutable tag settings for sending a chatroom message: the tags placed on the message and
 * the notify-target tag string. Both fields are final and are supplied through the public
 * constructor or through the nested builder, which buffers values until build creates the
 * instance.
 */
package com.netease.nimlib.sdk.v2.chatroom.config;

import java.io.Serializable;
import java.util.List;

/**
 * 发送聊天室消息时指定的标签信息
 */
public class V2NIMChatroomTagConfig implements Serializable {

    /**
     * The list is stored as given, without a copy, so the caller's list stays shared with this
     * object and changes to it show through getTags.
     */
    private final List<String> tags;

    private final String notifyTargetTags;

    private V2NIMChatroomTagConfig() {
        this(null, null);
    }

    /**
     * @param tags             标签列表
     * @param notifyTargetTags 通知目标标签
     */
    public V2NIMChatroomTagConfig(List<String> tags, String notifyTargetTags) {
        this.tags = tags;
        this.notifyTargetTags = notifyTargetTags;
    }

    /**
     * 获取发送消息时通知的目标聊天室成员标签
     *
     * @return 通知目标标签
     */
    public String getNotifyTargetTags() {
        return notifyTargetTags;
    }

    /**
     * 获取打在发出的这条消息上的标签
     *
     * @return 标签列表
     */
    public List<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        return "V2NIMChatroomTagConfig{" +
                "tags=" + tags +
                ", notifyTargetTags='" + notifyTargetTags + '\'' +
                '}';
    }

    /**
     * 构建器类
     */
    public static final class V2NIMChatroomTagConfigBuilder {
        private List<String> tags;
        private String notifyTargetTags;

        /**
         * Private, so builder() is the only way to obtain one; fields left unset reach build as
         * null.
         */
        private V2NIMChatroomTagConfigBuilder() {
        }

        public static V2NIMChatroomTagConfigBuilder builder() {
            return new V2NIMChatroomTagConfigBuilder();
        }

        public V2NIMChatroomTagConfigBuilder withTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public V2NIMChatroomTagConfigBuilder withNotifyTargetTags(String notifyTargetTags) {
            this.notifyTargetTags = notifyTargetTags;
            return this;
        }

        /**
         * No validation happens here; a builder with no calls yields a config whose tags and
         * notifyTargetTags are both null.
         */
        public V2NIMChatroomTagConfig build() {
            return new V2NIMChatroomTagConfig(tags, notifyTargetTags);
        }
    }
}
