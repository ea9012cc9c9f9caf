// Stand-in for the IM SDK's V2NIMUser: a user's profile as far as this client knows it.
package com.netease.nimlib.sdk.v2.user;

public class V2NIMUser {
    private final String accountId;

    public V2NIMUser(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
