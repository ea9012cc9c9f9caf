/*
 * Adapts a raw audio frame filled in by native code to the NERtcAudioFrame API. Native code
 * creates the frame through the private constructor and fills it through private setters. Java
 * callers then read the buffer through getData and the format through getFormat, which returns an
 * adapter that reads this frame's fields on each call.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.audio.NERtcAudioFormat;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioType;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public class LiteSDKAudioFrame extends NERtcAudioFrame {
    private int bytesPerSample;
    private int channels;
    private int sampleRate;
    private int samplesPerChannel;

    /**
     * Stays 0 until setType is called; the adapter turns it into an NERtcAudioType through
     * NERtcAudioType.find.
     */
    private int type = 0;
    /**
     * Holds the buffer reference passed to setData, and getData returns that same object.
     */
    private ByteBuffer data;

    /**
     * Built once per frame and holds a back reference instead of copied values, so its format
     * getters reflect any later setter calls.
     */
    private final LiteSDKAudioFormatAdapter audioFormatAdapter = new LiteSDKAudioFormatAdapter(this);

    /**
     * Private and marked for native calls, so Java code outside this class cannot create frames.
     */
    @CalledByNative
    private LiteSDKAudioFrame() {}

    @Override
    public ByteBuffer getData() {
        return this.data;
    }

    @CalledByNative
    private void setBytesPerSample(int bytesPerSample) {
        this.bytesPerSample = bytesPerSample;
    }

    @CalledByNative
    private void setChannels(int channels) {
        this.channels = channels;
    }

    @CalledByNative
    private void setData(ByteBuffer data) {
        this.data = data;
    }

    @CalledByNative
    private void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    @CalledByNative
    private void setSamplesPerChannel(int samplesPerChannel) {
        this.samplesPerChannel = samplesPerChannel;
    }

    @CalledByNative
    private void setType(int type) {
        this.type = type;
    }

    @Override
    public NERtcAudioFormat getFormat() {
        return this.audioFormatAdapter;
    }

    private static class LiteSDKAudioFormatAdapter extends NERtcAudioFormat {
        private final LiteSDKAudioFrame core;

        @Override
        public int getBytesPerSample() {
            return core.bytesPerSample;
        }

        @Override
        public int getChannels() {
            return core.channels;
        }

        @Override
        public int getSampleRate() {
            return core.sampleRate;
        }

        @Override
        public int getSamplesPerChannel() {
            return core.samplesPerChannel;
        }

        @Override
        public NERtcAudioType getType() {
            return NERtcAudioType.find(core.type);
        }

        private LiteSDKAudioFormatAdapter(LiteSDKAudioFrame core) {
            this.core = core;
        }
    }
}
