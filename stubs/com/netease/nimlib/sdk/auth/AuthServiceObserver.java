// Stand-in for the IM SDK's AuthServiceObserver.
package com.netease.nimlib.sdk.auth;

public interface AuthServiceObserver {
}
