/*
 * Holds the parameters for entering a chatroom, built either through the public constructor or
 * through the nested builder. The builder takes the link provider when it is created and collects
 * the other values through chained with-methods. build() then passes everything, in order, to the
 * 13-argument constructor. All instance fields are final, so a built object's fields cannot be
 * reassigned, though objects they refer to are not copied. Getters return the stored values
 * unchanged, except getLoginOption, which supplies a default option when none was set.
 */
package com.netease.nimlib.sdk.v2.chatroom.params;

import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomLocationConfig;
import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomTagConfig;
import com.netease.nimlib.sdk.v2.chatroom.option.V2NIMChatroomLoginOption;
import com.netease.nimlib.sdk.v2.chatroom.provider.V2NIMChatroomLinkProvider;
import com.netease.nimlib.sdk.v2.common.V2NIMAntispamConfig;

import java.io.Serializable;

/**
 * 进入聊天室的相关参数
 */
public class V2NIMChatroomEnterParams implements Serializable {

    /**
     * Default timeout in seconds; it is the builder's starting timeout and is passed by the
     * private no-argument constructor.
     */
    private static final int TIMEOUT_DEFAULT = 60;

    /**
     * 匿名登录
     */
    private final boolean anonymousMode;

    /**
     * 用户账号，匿名登录时可为 null
     */
    private final String accountId;

    /**
     * 用户登录账号鉴权凭证，匿名登录时可为 null
     */
    private final String token;

    /**
     * 成员昵称
     * <p>
     * 额外说明：成员的默认昵称和头像仅在初次进入聊天室时生效。
     */
    private final String roomNick;

    /**
     * 成员头像
     * <p>
     * 额外说明：成员的默认昵称和头像仅在初次进入聊天室时生效。
     */
    private final String roomAvatar;

    /**
     * 超时时长，单位 s
     */
    private final int timeout;

    /**
     * 进入聊天室时使用的登录选项
     */
    private final V2NIMChatroomLoginOption loginOption;

    /**
     * 聊天室服务器数据链接
     */
    private final V2NIMChatroomLinkProvider linkProvider;

    /**
     * 服务端扩展字段
     * 额外说明：成员扩展字段仅在初次进入聊天室时可设置。
     */
    private final String serverExtension;

    /**
     * 进入聊天室通知的扩展字段
     */
    private final String notificationExtension;

    /**
     * 标签配置
     */
    private final V2NIMChatroomTagConfig tagConfig;

    /**
     * 地理位置配置
     */
    private final V2NIMChatroomLocationConfig locationConfig;

    /**
     * 反垃圾配置
     */
    private final V2NIMAntispamConfig antispamConfig;

    private V2NIMChatroomEnterParams() {
        this(false, null, null, null, null, TIMEOUT_DEFAULT, null, null, null, null, null, null, null);
    }

    /**
     * Stores every argument as given, with no null or range checks. A zero or negative timeout is
     * kept and not replaced by the default. build() relies on this exact parameter order. Several
     * neighbouring parameters are all String, so swapping two of them here or in that call would
     * still compile but put values in the wrong fields.
     */
    public V2NIMChatroomEnterParams(boolean anonymousMode, String accountId, String token, String roomNick, String roomAvatar, int timeout, V2NIMChatroomLoginOption loginOption, V2NIMChatroomLinkProvider linkProvider, String serverExtension, String notificationExtension, V2NIMChatroomTagConfig tagConfig, V2NIMChatroomLocationConfig locationConfig, V2NIMAntispamConfig antispamConfig) {
        this.anonymousMode = anonymousMode;
        this.accountId = accountId;
        this.token = token;
        this.roomNick = roomNick;
        this.roomAvatar = roomAvatar;
        this.timeout = timeout;
        this.loginOption = loginOption;
        this.linkProvider = linkProvider;
        this.serverExtension = serverExtension;
        this.notificationExtension = notificationExtension;
        this.tagConfig = tagConfig;
        this.locationConfig = locationConfig;
        this.antispamConfig = antispamConfig;
    }

    /**
     * 用户账号，匿名登录时可为 null
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 反垃圾配置
     */
    public V2NIMAntispamConfig getAntispamConfig() {
        return antispamConfig;
    }

    /**
     * 聊天室服务器数据链接
     */
    public V2NIMChatroomLinkProvider getLinkProvider() {
        return linkProvider;
    }

    /**
     * 地理位置配置
     */
    public V2NIMChatroomLocationConfig getLocationConfig() {
        return locationConfig;
    }

    /**
     * 进入聊天室通知的扩展字段
     */
    public String getNotificationExtension() {
        return notificationExtension;
    }

    /**
     * 成员头像
     * <p>
     * 额外说明：成员的默认昵称和头像仅在初次进入聊天室时生效。
     */
    public String getRoomAvatar() {
        return roomAvatar;
    }

    /**
     * 成员昵称
     * <p>
     * 额外说明：成员的默认昵称和头像仅在初次进入聊天室时生效。
     */
    public String getRoomNick() {
        return roomNick;
    }

    /**
     * 服务端扩展字段
     * 额外说明：成员扩展字段仅在初次进入聊天室时可设置。
     */
    public String getServerExtension() {
        return serverExtension;
    }

    /**
     * 标签配置
     */
    public V2NIMChatroomTagConfig getTagConfig() {
        return tagConfig;
    }

    /**
     * 获取连接超时时间
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * 登录选项，未设置时返回默认选项
     */
    public V2NIMChatroomLoginOption getLoginOption() {
        // When loginOption is null, each call builds a new default option. The field itself stays
        // null, so two calls return distinct objects and toString still prints null for it.
        return loginOption == null ? V2NIMChatroomLoginOption.V2NIMChatroomLoginOptionBuilder.builder().build() : loginOption;
    }

    /**
     * 用户登录账号鉴权凭证，匿名登录时可为 null
     */
    public String getToken() {
        return token;
    }

    /**
     * 判断是否是以匿名身份登录
     */
    public boolean isAnonymousMode() {
        return anonymousMode;
    }

    @Override
    public String toString() {
        // Prints the raw field values, so loginOption appears as stored (possibly null) rather
        // than as the default that getLoginOption returns.
        return "V2NIMChatroomEnterParams{" +
                "anonymousMode=" + anonymousMode + ", " +
                "accountId='" + accountId + '\'' + ", " +
                "token='" + token + '\'' + ", " +
                "roomNick='" + roomNick + '\'' + ", " +
                "roomAvatar='" + roomAvatar + '\'' + ", " +
                "timeout=" + timeout + ", " +
                "loginOption=" + loginOption + ", " +
                "linkProvider=" + linkProvider + ", " +
                "serverExtension='" + serverExtension + '\'' + ", " +
                "notificationExtension='" + notificationExtension + '\'' + ", " +
                "tagConfig=" + tagConfig + ", " +
                "locationConfig=" + locationConfig + ", " +
                "antispamConfig=" + antispamConfig +
                '}';
    }


    /**
     * 聊天室登录配置的Builder类，用于构建{@link V2NIMChatroomEnterParams}的实例
     */
    public static final class V2NIMChatroomEnterParamsBuilder {
        private String accountId;
        /**
         * Starts false, so a builder that never calls withAnonymousMode produces non-anonymous
         * params.
         */
        private boolean anonymousMode;
        private V2NIMAntispamConfig antispamConfig;
        private V2NIMChatroomLocationConfig locationConfig;
        private V2NIMChatroomLoginOption loginOption;
        private String notificationExtension;
        private String roomAvatar;
        private String roomNick;
        private String serverExtension;
        private V2NIMChatroomTagConfig tagConfig;
        private String token;
        /**
         * Starts at TIMEOUT_DEFAULT, so a builder that never calls withTimeout yields a 60-second
         * timeout; withTimeout(0) replaces it with 0.
         */
        private int timeout = TIMEOUT_DEFAULT;
        /**
         * Final and set only when the builder is created, so no with-method can change the link
         * provider. builder(null) is accepted and yields params with a null provider.
         */
        private final V2NIMChatroomLinkProvider linkProvider;


        private V2NIMChatroomEnterParamsBuilder(V2NIMChatroomLinkProvider linkProvider) {
            this.linkProvider = linkProvider;
        }

        /**
         * The only way to get a builder, since its constructor is private; the link provider must
         * therefore be chosen first.
         */
        public static V2NIMChatroomEnterParamsBuilder builder(V2NIMChatroomLinkProvider linkProvider) {
            return new V2NIMChatroomEnterParamsBuilder(linkProvider);
        }

        /**
         * May be called more than once. Each call makes a new params object from the builder's
         * current values, so later with-calls affect only objects built afterwards.
         */
        public V2NIMChatroomEnterParams build() {
            return new V2NIMChatroomEnterParams(anonymousMode, accountId, token, roomNick, roomAvatar, timeout, loginOption, linkProvider, serverExtension, notificationExtension, tagConfig, locationConfig, antispamConfig);
        }

        /**
         * Each with-method overwrites one value and returns this same builder for chaining. None
         * of them validate input, and the last call for a field wins.
         */
        public V2NIMChatroomEnterParamsBuilder withAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public V2NIMChatroomEnterParamsBuilder withAnonymousMode(boolean anonymousMode) {
            this.anonymousMode = anonymousMode;
            return this;
        }

        public V2NIMChatroomEnterParamsBuilder withAntispamConfig(V2NIMAntispamConfig antispamConfig) {
            this.antispamConfig = antispamConfig;
            return this;
        }

        public V2NIMChatroomEnterParamsBuilder withLocationConfig(V2NIMChatroomLocationConfig locationConfig) {
            this.locationConfig = locationConfig;
            return this;
        }

        public V2NIMChatroomEnterParamsBuilder withLoginOption(V2NIMChatroomLoginOption loginOption) {
            this.loginOption = loginOption;
            return this;
        }

        public V2NIMChatroomEnterParamsBuilder withNotificationExtension(String notificationExtension) {
            this.notificationExtension = notificationExtension;
            return this;
        }

        public V2NIMChatroomEnterParamsBuilder withRoomAvatar(String roomAvatar) {
            this.roomAvatar = roomAvatar;
            return this;
        }

        public V2NIMChatroomEnterParamsBuilder withRoomNick(String roomNick) {
            this.roomNick = roomNick;
            return this;
        }

        public V2NIMChatroomEnterParamsBuilder withServerExtension(String serverExtension) {
            this.serverExtension = serverExtension;
            return this;
        }

        public V2NIMChatroomEnterParamsBuilder withTagConfig(V2NIMChatroomTagConfig tagConfig) {
            this.tagConfig = tagConfig;
            return this;
        }

        /**
         * Takes any int, including zero or negative; the value reaches the params object as is.
         */
        public V2NIMChatroomEnterParamsBuilder withTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public V2NIMChatroomEnterParamsBuilder withToken(String token) {
            this.token = token;
            return this;
        }
    }
}
