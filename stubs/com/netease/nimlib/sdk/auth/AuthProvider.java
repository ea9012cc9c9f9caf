// Stand-in for the IM SDK's AuthProvider: gives the dynamic token of an account.
package com.netease.nimlib.sdk.auth;

public interface AuthProvider {
    String getToken(String account);
}
