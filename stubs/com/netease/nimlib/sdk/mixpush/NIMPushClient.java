// Stand-in for the IM SDK's NIMPushClient: no vendor push delivers anything here, so the handler is never called.
package com.netease.nimlib.sdk.mixpush;

public final class NIMPushClient {
    private NIMPushClient() {
    }

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
    }
}
