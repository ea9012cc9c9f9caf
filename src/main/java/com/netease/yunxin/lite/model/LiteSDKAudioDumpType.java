/*
 * Integer selectors for the format of an audio dump; note that All is 1 and WAV is 2.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioDumpType {

    public static final int kLiteSDKAudioDumpTypePCM = 0;    // PCM格式
    public static final int kLiteSDKAudioDumpTypeAll = 1;    // 所有格式
    public static final int kLiteSDKAudioDumpTypeWAV = 2;    // WAV格式
    
}
