/*
 * Holds a streaming URL, playout delay, reconnect timeout, audio and video mute flags, and a pause
 * flag.
 */
package com.netease.lava.nertc.sdk.cdn;

/** Play-streaming source and options. */
public class NERtcPlayStreamingConfig {
    public String streamingUrl;
    public int playOutDelay;
    public int reconnectTimeout;
    public boolean muteAudio;
    public boolean muteVideo;
    public boolean pausePullStream;
}
