package com.netease.lava.nertc.sdk.audio;

/** A PCM frame pushed from an external audio source. */
public class NERtcAudioExternalFrame {
    public byte[] audioData;
    public int sampleRate;
    public int numberOfChannels;
    public int samplesPerChannel;
    public long syncTimestamp;
}
