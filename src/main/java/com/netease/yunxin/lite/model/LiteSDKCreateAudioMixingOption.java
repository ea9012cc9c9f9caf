/*
 * Options for playing one audio mixing file, with the same fields and defaults as the effect
 * option except that the send type is named sendWithAudioType. Callers fill the public fields and
 * native code reads them through the getters, which pass values through unchanged.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

public class LiteSDKCreateAudioMixingOption {
    /**
     * 音频混音文件的路径
     */
    public String path;
    /**
     * 音频混音文件的播放次数
     */
    public int loopCount = 0;
    /**
     * 是否发送混音文件给对端
     */
    public boolean enableSend = true;
    /**
     * 文件的发送音量
     */
    public int sendVolume = -1;
    /**
     * 是否在本地播放
     */
    public boolean enablePlayback = true;
    /**
     * 文件在本地播放的音量
     */
    public int playbackVolume = -1;
    /**
     * 文件开始播放的位置
     */
    public long startTimestamp = 0;
    /**
     * 发送的音频类型
     * */
    public int sendWithAudioType = 0;
    /**
     * 播放进度回调间隔, 单位毫秒
     */
    public long progressInterval = 1000;

    @CalledByNative
    public String getPath() {
        return path;
    }

    @CalledByNative
    public boolean isEnableSend() {
        return enableSend;
    }

    /**
     * Both volumes default to -1 and reach native code unchecked.
     */
    @CalledByNative
    public int getSendVolume() {
        return sendVolume;
    }

    @CalledByNative
    public boolean isEnablePlayback() {
        return enablePlayback;
    }

    @CalledByNative
    public int getPlaybackVolume() {
        return playbackVolume;
    }

    @CalledByNative
    public long getStartTimestamp() {
        return startTimestamp;
    }

    @CalledByNative
    public int getLoopCount() {
        return loopCount;
    }

    @CalledByNative
    public int getSendWithAudioType() {
        return sendWithAudioType;
    }

    /**
     * Defaults to 1000 ms, so progress is reported once a second unless changed.
     */
    @CalledByNative
    public long getProgressInterval() {
        return progressInterval;
    }
}
