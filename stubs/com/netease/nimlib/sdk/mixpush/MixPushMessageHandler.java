// Stand-in for the IM SDK's MixPushMessageHandler.
package com.netease.nimlib.sdk.mixpush;

public interface MixPushMessageHandler {
}
