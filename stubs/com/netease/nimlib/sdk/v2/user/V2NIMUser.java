// Stand-in for the IM SDK's V2NIMUser: a user as far as this client knows it.
package com.netease.nimlib.sdk.v2.user;

public class V2NIMUser {
    public V2NIMUser(String accountId) {
    }
}
