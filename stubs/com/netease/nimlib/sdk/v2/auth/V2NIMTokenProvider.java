// Stand-in for the IM SDK's token provider for dynamic-token sign-in.
package com.netease.nimlib.sdk.v2.auth;

public interface V2NIMTokenProvider {
    String getToken(String accountId);
}
