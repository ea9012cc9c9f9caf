/*
 * Options for playing one audio effect file. By default the effect is sent to remote users on the
 * main audio stream and played locally, both at volume 100, from millisecond 0, with progress
 * reported every 1000 ms; loopCount has no initializer and starts at 0.
 */
package com.netease.lava.nertc.sdk.audio;

import java.util.Locale;

/**
 *
 * 播放音效选项。
 */
public class NERtcCreateAudioEffectOption {
    /**
     * 播放音效文件路径。
     */
    public String path;
    /**
     * 循环播放次数。
     */
    public int loopCount;
    /**
     * 是否将音效发给远端。
     */
    public boolean sendEnabled = true;
    /**
     * 发送音量。
     */
    public int sendVolume = 100;
    /**
     * 是否在本地播放。
     */
    public boolean playbackEnabled = true;
    /**
     * 播放音量。 默认100
     */
    public int playbackVolume = 100;
    /**
     * 从第几毫秒开始播放。
     */
    public long startTimestamp = 0;
    /**
     * 主动选择发送给远端的音效流类型。
     */
    public NERtcAudioStreamType sendWithAudioType = NERtcAudioStreamType.kNERtcAudioStreamTypeMain;

    /**
     * 设置音效播放时间回调的时间间隔。
     */
    public long progressInterval = 1000;

    @Override
    public String toString() {
        // Locale.CHINA fixes number formatting whatever the device locale; the stream type prints
        // as its ordinal, startTimestamp and progressInterval are left out, and a null
        // sendWithAudioType throws NullPointerException here.
        return String.format(Locale.CHINA,
                "{ path:%s" +
                        ",loopCount:%d" +
                        ",sendEnabled:%b" +
                        ",sendVolume:%d" +
                        ",playbackEnabled:%b" +
                        ",playbackVolume:%d" +
                        ",sendWithAudioType%d }", path, loopCount, sendEnabled, sendVolume,
                playbackEnabled, playbackVolume, sendWithAudioType.ordinal());
    }
}
