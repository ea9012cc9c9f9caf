/*
 * Options for playing one audio effect file: path, loop count, whether and how loudly to send it
 * to remote users and to play it locally, start position, send type and progress callback
 * interval. Callers fill the public fields and native code reads each one through its getter.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

public class LiteSDKCreateAudioEffectOption {
    /**
     * 音效文件的路径
     */
    public String path;
    /**
     * 音效文件的播放次数
     */
    public int loopCount = 0;
    /**
     * 是否发送音效文件给对端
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
     * 发送类型
     */
    public int sendWithType = 0;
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
     * Returns -1 unless set; the value is passed through without any range check.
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

    /**
     * Returns 0 unless set; the count is handed to native code as is.
     */
    @CalledByNative
    public int getLoopCount() {
        return loopCount;
    }

    @CalledByNative
    public int getSendWithType() {
        return sendWithType;
    }

    @CalledByNative
    public long getProgressInterval() {
        return progressInterval;
    }
}
