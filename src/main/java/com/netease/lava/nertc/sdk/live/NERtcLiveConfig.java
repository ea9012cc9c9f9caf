/*
 * Defaults to the 48000 sample-rate constant, two channels and the LC-AAC profile. audioBitrate
 * starts at 0 and both boolean flags at false.
 */
package com.netease.lava.nertc.sdk.live;

/** Audio settings of a live-stream task. */
public class NERtcLiveConfig {
    /**
     * These constants store no number, so only their names link them to the rates 32000, 44100 and
     * 48000.
     */
    public enum NERtcLiveStreamAudioSampleRate {
        NERtcLiveStreamAudioSampleRate32000, NERtcLiveStreamAudioSampleRate44100, NERtcLiveStreamAudioSampleRate48000
    }

    public enum NERtcLiveStreamAudioCodecProfile { NERtcLiveStreamAudioCodecProfileLCAAC, NERtcLiveStreamAudioCodecProfileHEAAC }

    public boolean singleVideoPassThrough;
    public int audioBitrate;
    public NERtcLiveStreamAudioSampleRate sampleRate = NERtcLiveStreamAudioSampleRate.NERtcLiveStreamAudioSampleRate48000;
    public int channels = 2;
    public NERtcLiveStreamAudioCodecProfile audioCodecProfile = NERtcLiveStreamAudioCodecProfile.NERtcLiveStreamAudioCodecProfileLCAAC;
    public boolean interruptedPlaceImage;
}
