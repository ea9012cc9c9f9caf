/*
 * Plain counters for one received audio stream, keyed by stream type: bitrate, loss, volume,
 * freeze time and rate, audio-video timestamp gap and end-to-end delay.
 */
package com.netease.lava.nertc.sdk.stats;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;

/** Receiving statistics of one remote audio stream. */
public class NERtcAudioLayerRecvStats {
    public NERtcAudioStreamType streamType;
    public int kbps;
    public int lossRate;
    public int volume;
    public int totalFrozenTime;
    public int frozenRate;
    public int avTimestampDiff;
    public int peerToPeerDelay;
}
