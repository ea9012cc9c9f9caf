/*
 * Describes the audio and pass-through settings of a live stream push, which native code reads
 * through the getters. Sample rate and codec profile are stored as enums but handed over as plain
 * ints taken from each constant's own value, so the order of the enum constants does not matter.
 * The remaining fields are returned as they stand.
 */
package com.netease.yunxin.lite.model.live;

import com.netease.lava.webrtc.CalledByNative;

/**
 * 直播配置
 */
public class LiteSDKLiveConfig {
    @CalledByNative
    public int getAudioCodecProfile() {
        // Passes the profile's stored number, 0 for LC-AAC or 1 for HE-AAC, not its ordinal; a
        // null audioCodecProfile would throw a NullPointerException here.
        return audioCodecProfile.codecProfile();
    }
    @CalledByNative
    public int getSampleRate() {
        // Returns the rate in Hz, for example 48000 for the default constant.
        return sampleRate.sampleRate();
    }
    @CalledByNative
    public int getAudioBitrate() {
        // audioBitrate and channels have no initializer, so native code receives 0 for them unless
        // they are set.
        return audioBitrate;
    }
    @CalledByNative
    public int getChannels() {
        return channels;
    }
    @CalledByNative
    public boolean isInterruptedPlaceImage() {
        return interruptedPlaceImage;
    }
    @CalledByNative
    public boolean isSingleVideoPassThrough() {
        return singleVideoPassThrough;
    }

    public enum  LiteSDKLiveStreamAudioSampleRate {

        LiteSDKLiveStreamAudioSampleRate32000(32000),
        LiteSDKLiveStreamAudioSampleRate44100(44100),
        LiteSDKLiveStreamAudioSampleRate48000(48000);

        private final int sampleRate;

        LiteSDKLiveStreamAudioSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public int sampleRate() {
            return sampleRate;
        }

    }

    public enum  LiteSDKLiveStreamAudioCodecProfile {

        /**
         * 低采样编码
         */
        LiteSDKLiveStreamAudioCodecProfileLCAAC(0),
        /**
         * 高采样编码
         */
        LiteSDKLiveStreamAudioCodecProfileHEAAC(1);

        private final int codecProfile;

        LiteSDKLiveStreamAudioCodecProfile(int codecProfile) {
            this.codecProfile = codecProfile;
        }

        public int codecProfile() {
            return codecProfile;
        }

    }

    /**
     * 采样率
     */
    public LiteSDKLiveStreamAudioSampleRate sampleRate = LiteSDKLiveStreamAudioSampleRate.LiteSDKLiveStreamAudioSampleRate48000;

    /**
     * 音频编码质量
     */
    public LiteSDKLiveStreamAudioCodecProfile audioCodecProfile = LiteSDKLiveStreamAudioCodecProfile.LiteSDKLiveStreamAudioCodecProfileLCAAC;
    /**
     * 音频码率(kbps)
     */
    public int audioBitrate;
    /**
     * 音频通道数
     */
    public int channels;
    /**
     * 该参数只在单画面直播模式有效，是否在插播时用占位图替换实际视频推流。
     * true	插播时使用占位图替换实际视频的推流。
     * false	插播时仍然使用实际视频的推流，插播图片不会覆盖在原有视频之上。
     */
    public boolean interruptedPlaceImage=false;
    /**
     * 该参数只在单画面直播模式有效，原画推流使能，关闭时转码参数和原画参数不一致会黑屏
     */
    public boolean singleVideoPassThrough;
}
