/*
 * Holds one encoded audio frame as public fields that can be set directly. Each field is also
 * exposed through a getter marked as called from native code, so the native layer reads the frame
 * through these getters rather than through the fields.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

/**
 * 音频数据(编码后)
 */
public class LiteSDKAudioEncodedFrame  {
    /**
     * 通道数。1 为单声道，2 为双声道。
     */
    public int channels;
    /**
     * 每一通道的采样点数。
     */
    public int samplesPerChannel;

    /**
     * 编码数据的长度
     */
    public int encodedLen;

    /**
     * 编码数据的时间戳
     */
    public int encodedTimestamp;

    /**
     * 音频负载数据。
     */
    public byte[] data;

    /**
     * 音频负载类型
     */
    public int payloadType = 111;

    /**
     * RMS 音量大小。
     */
    public int rmsLevel;
    
    /**
     * 时间戳（微秒）
     */
    public long timeStampUs;
    /**
     * 采样率，单位为赫兹 (Hz)。
     */
    public int sampleRate;
    /**
     * Each getter returns its field unchanged; getData hands back the array object itself, so any
     * change made to that array after the frame is handed over is visible to the reader.
     */
    @CalledByNative
    public int getChannels() {
        return channels;
    }

    @CalledByNative
    public byte [] getData() {
        return data;
    }

    @CalledByNative
    public int getEncodedLen() {
        return encodedLen;
    }

    @CalledByNative
    public int getEncodedTimestamp() {
        return encodedTimestamp;
    }

    @CalledByNative
    public int getPayloadType() {
        return payloadType;
    }

    @CalledByNative
    public int getRmsLevel() {
        return rmsLevel;
    }

    @CalledByNative
    public int getSampleRate() {
        return sampleRate;
    }

    @CalledByNative
    public int getSamplesPerChannel() {
        return samplesPerChannel;
    }
    
    @CalledByNative
    public long getTimeStampUs() {
        return timeStampUs;
    }
}
