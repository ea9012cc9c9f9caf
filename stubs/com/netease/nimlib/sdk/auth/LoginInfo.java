// Stand-in for the IM SDK's LoginInfo: account and token (static or, with a dynamic auth type, from the AuthProvider).
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;
    private final String token;
    private final String appKey;
    private final int authType;

    public LoginInfo(String account, String token) {
        this(account, token, null);
    }

    public LoginInfo(String account, String token, String appKey) {
        this(account, token, appKey, 0);
    }

    private LoginInfo(String account, String token, String appKey, int authType) {
        this.account = account;
        this.token = token;
        this.appKey = appKey;
        this.authType = authType;
    }

    public String getAccount() { return account; }
    public String getToken() { return token; }
    public String getAppKey() { return appKey; }
    public int getAuthType() { return authType; }

    public static final class LoginInfoBuilder {
        private final String account;
        private final String token;
        private final int authType;
        private String appKey;

        private LoginInfoBuilder(String account, String token, int authType) {
            this.account = account;
            this.token = token;
            this.authType = authType;
        }

        public static LoginInfoBuilder loginInfoDefault(String account, String token) {
            return new LoginInfoBuilder(account, token, 0);
        }

        public static LoginInfoBuilder loginInfoDynamic(String account, String token) {
            return new LoginInfoBuilder(account, token, 1);
        }

        public LoginInfoBuilder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public LoginInfo build() {
            return new LoginInfo(account, token, appKey, authType);
        }
    }
}
