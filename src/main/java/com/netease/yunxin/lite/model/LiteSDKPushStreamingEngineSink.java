/*
 * Callback interface that native code calls by these method names to report push-streaming state
 * changes, the result of the first sent packet, and errors setting a user's published stream type.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/** Push-streaming events from the engine. */
@Keep
public interface LiteSDKPushStreamingEngineSink {
    @CalledByNative
    void onPushStreamingStateUpdate(int state, long ts);

    @CalledByNative
    void onFirstPacketSentForPushStreaming(int result, long channelId, String msg, long sentTs);

    @CalledByNative
    void onSetUserPubStreamTypeError(int error, long userId);
}
