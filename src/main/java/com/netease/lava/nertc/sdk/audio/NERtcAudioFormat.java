/*
 * Describes a frame's sample type, channel count, sample rate, bytes per sample and samples per
 * channel.
 */
package com.netease.lava.nertc.sdk.audio;

/** Format of an audio frame. */
public abstract class NERtcAudioFormat {
    public abstract NERtcAudioType getType();

    public abstract int getChannels();

    public abstract int getSampleRate();

    public abstract int getBytesPerSample();

    public abstract int getSamplesPerChannel();
}
