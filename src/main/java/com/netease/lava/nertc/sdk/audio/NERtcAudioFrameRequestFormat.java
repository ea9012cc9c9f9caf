/*
 * Mutable holder of channels, sample rate and op mode, passed to the NERtcEx audio-frame parameter
 * setters.
 */
package com.netease.lava.nertc.sdk.audio;

/** Requested format of observed audio frames. */
public class NERtcAudioFrameRequestFormat {
    /**
     * All three fields start at zero until their setters are called.
     */
    private int channels;
    private int sampleRate;
    private int opMode;

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getOpMode() {
        return opMode;
    }

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }
}
