/*
 * Carries the authentication settings for logging in to a chatroom: an auth type, a token provider
 * and a login-extension provider. All three fields are final, so an option is fixed once created.
 * It is created either through the public constructor or through V2NIMChatroomLoginOptionBuilder,
 * which starts the auth type at the default and lets any field be replaced before build. No checks
 * are done here, so a null provider or auth type passes straight through.
 */
package com.netease.nimlib.sdk.v2.chatroom.option;

import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginAuthType;
import com.netease.nimlib.sdk.v2.chatroom.provider.V2NIMChatroomLoginExtensionProvider;
import com.netease.nimlib.sdk.v2.chatroom.provider.V2NIMChatroomTokenProvider;

import java.io.Serializable;

/**
 * 登录（加入）聊天室时填写的认证参数。
 */
public class V2NIMChatroomLoginOption implements Serializable {

    /**
     * A shared default, so the private constructor and the builder start from the same auth type.
     */
    private static final V2NIMLoginAuthType LOGIN_AUTH_TYPE_DEFAULT = V2NIMLoginAuthType.V2NIM_LOGIN_AUTH_TYPE_DEFAULT;

    /**
     * 登录认证类型，构建器中默认为{@code V2NIMLoginAuthType.V2NIM_LOGIN_AUTH_TYPE_DEFAULT}
     */
    private final V2NIMLoginAuthType authType;

    /**
     * 令牌提供者
     */
    private final V2NIMChatroomTokenProvider tokenProvider;

    /**
     * 登录扩展参数提供者
     */
    private final V2NIMChatroomLoginExtensionProvider loginExtensionProvider;

    /**
     * Passes its arguments through unchanged, so unlike the builder, a null authType here stays
     * null rather than taking the default.
     */
    public V2NIMChatroomLoginOption(V2NIMLoginAuthType authType, V2NIMChatroomTokenProvider tokenProvider, V2NIMChatroomLoginExtensionProvider loginExtensionProvider) {
        this.authType = authType;
        this.tokenProvider = tokenProvider;
        this.loginExtensionProvider = loginExtensionProvider;
    }

    private V2NIMChatroomLoginOption() {
        this(LOGIN_AUTH_TYPE_DEFAULT, null, null);
    }

    public V2NIMLoginAuthType getAuthType() {
        return authType;
    }

    public V2NIMChatroomLoginExtensionProvider getLoginExtensionProvider() {
        return loginExtensionProvider;
    }

    public V2NIMChatroomTokenProvider getTokenProvider() {
        return tokenProvider;
    }

    @Override
    public String toString() {
        return "V2NIMChatroomLoginOption{" +
                "authType=" + authType +
                ", tokenProvider=" + tokenProvider +
                ", loginExtensionProvider=" + loginExtensionProvider +
                '}';
    }

    public static final class V2NIMChatroomLoginOptionBuilder {
        /**
         * Pre-filled with the default auth type, so build without withAuthType still yields a
         * non-null type; withAuthType(null) overrides it with null.
         */
        private V2NIMLoginAuthType authType = LOGIN_AUTH_TYPE_DEFAULT;
        private V2NIMChatroomTokenProvider tokenProvider;
        private V2NIMChatroomLoginExtensionProvider loginExtensionProvider;

        private V2NIMChatroomLoginOptionBuilder() {
        }

        /**
         * Each call returns a fresh builder, so settings never carry over from one option to the
         * next.
         */
        public static V2NIMChatroomLoginOptionBuilder builder() {
            return new V2NIMChatroomLoginOptionBuilder();
        }

        public V2NIMChatroomLoginOptionBuilder withAuthType(V2NIMLoginAuthType authType) {
            this.authType = authType;
            return this;
        }

        public V2NIMChatroomLoginOptionBuilder withTokenProvider(V2NIMChatroomTokenProvider tokenProvider) {
            this.tokenProvider = tokenProvider;
            return this;
        }

        public V2NIMChatroomLoginOptionBuilder withLoginExtensionProvider(V2NIMChatroomLoginExtensionProvider loginExtensionProvider) {
            this.loginExtensionProvider = loginExtensionProvider;
            return this;
        }

        public V2NIMChatroomLoginOption build() {
            return new V2NIMChatroomLoginOption(authType, tokenProvider, loginExtensionProvider);
        }
    }
}
