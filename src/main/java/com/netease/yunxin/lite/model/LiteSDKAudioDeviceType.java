/*
 * Integer tags for which side of audio an event concerns, with 0 for unknown and 1 to 3 for
 * recording, playout and reporting.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioDeviceType {

    /**未知*/
    public static final int kLiteSDKAudioDeviceUnknown    = 0;

    /**录制*/
    public static final int kLiteSDKAudioDeviceRecord     = 1;

    /**播放*/
    public static final int kLiteSDKAudioDevicePlayout    = 2;

    /**上报*/
    public static final int kLiteSDKAudioDeviceForReport  = 3;

}
