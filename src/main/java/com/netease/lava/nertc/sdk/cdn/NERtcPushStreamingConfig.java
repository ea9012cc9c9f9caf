package com.netease.lava.nertc.sdk.cdn;

/** Push-streaming target and the room it streams from. */
public class NERtcPushStreamingConfig {
    public String streamingUrl;
    public StreamingRoomInfo streamingRoomInfo;

    public static class StreamingRoomInfo {
        public String token;
        public String channelName;
        public long uid;
    }
}
