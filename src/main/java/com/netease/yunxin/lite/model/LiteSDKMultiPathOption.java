/*
 * Multi-path transport settings kept in public fields that start at the Java defaults (false and
 * 0) until set. Native code reads every field through its own @CalledByNative getter, and toString
 * prints all seven fields for logging.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

/**
 * 多路径传输配置选项
 */
public class LiteSDKMultiPathOption {

    /**
     * 开关标识
     */
    public boolean enableMultiPath;
    /**
     * Plain integer handed to native code as set; this class does no range check on it.
     */
    public int mediaMode;
    /**
     * Passed through unchanged by getBadRttThreshold; any unit or range is left to the native
     * side.
     */
    public int badRttThreshold;

    /**
     * 音频自定义通道冗余标识
     */
    public boolean redAudioPacket;
    /**
     * Independent of redAudioPacket; either flag can be set without the other.
     */
    public boolean redAudioRtxPacket;

    /**
     * 视频自定义通道冗余标识
     */
    public boolean redVideoPacket;
    /**
     * Independent of redVideoPacket, in the same way as the audio pair.
     */
    public boolean redVideoRtxPacket;

    @Override
    public String toString() {
        // Prints every field, so one log line shows the complete option set.
        return "LiteSDKMultiPathOption{" +
                "enableMultiPath='" + enableMultiPath + '\'' +
                ", mediaMode=" + mediaMode +
                ", badRttThreshold=" + badRttThreshold +
                ", redAudioPacket=" + redAudioPacket +
                ", redAudioRtxPacket=" + redAudioRtxPacket +
                ", redVideoPacket=" + redVideoPacket +
                ", redVideoRtxPacket=" + redVideoRtxPacket +
                '}';
    }

    @CalledByNative
    public int getBadRttThreshold() {
        return badRttThreshold;
    }

    @CalledByNative
    public int getMediaMode() {
        return mediaMode;
    }

    @CalledByNative
    public boolean isEnableMultiPath() {
        return enableMultiPath;
    }

    @CalledByNative
    public boolean isRedAudioPacket() {
        return redAudioPacket;
    }

    @CalledByNative
    public boolean isRedAudioRtxPacket() {
        return redAudioRtxPacket;
    }

    @CalledByNative
    public boolean isRedVideoPacket() {
        return redVideoPacket;
    }

    @CalledByNative
    public boolean isRedVideoRtxPacket() {
        return redVideoRtxPacket;
    }
}
