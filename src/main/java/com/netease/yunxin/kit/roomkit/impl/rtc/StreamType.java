/*
 * String keys naming the main and sub audio and video streams. The private constructor leaves
 * INSTANCE as the only object.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc;

/**
 * 音视频流类型
 */
public final class StreamType {

    public static final StreamType INSTANCE = new StreamType();

    public static final String AUDIO = "audio";
    public static final String VIDEO = "video";
    public static final String SUB_AUDIO = "subAudio";
    public static final String SUB_VIDEO = "subVideo";

    private StreamType(){}

}
