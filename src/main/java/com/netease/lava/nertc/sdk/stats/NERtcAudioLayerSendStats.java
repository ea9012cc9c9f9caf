/*
 * Plain counters for one sent audio stream, keyed by stream type: bitrate, loss, round-trip time,
 * two volumes, channel count and sent sample rate.
 */
package com.netease.lava.nertc.sdk.stats;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;

/** Sending statistics of one local audio stream. */
public class NERtcAudioLayerSendStats {
    public NERtcAudioStreamType streamType;
    public int kbps;
    public int lossRate;
    public long rtt;
    public int volume;
    public int capVolume;
    public int numChannels;
    public int sentSampleRate;
}
