/*
 * Lists the integer error codes for audio device failures, covering recording and playout setup,
 * start and stop, capture or playout threads that do not exit, sample rates, session configuration
 * and reporting.
 */
package com.netease.yunxin.lite.model;

/**
 * Codes run without gaps from 0 to 12 and none repeats; 0 alone means no error, so a caller can
 * test for success against zero and treat any other value as one specific failure.
 */
public interface LiteSDKAudioDeviceError {

    /** 音频设备没有错误 */
    public static final int kLiteSDKAudioDeviceNoErr = 0;

    /** 音频设置初始化采集设备错误 */
    public static final int kLiteSDKAudioDeviceErrInitRecording = 1;

    /** 音频设置开始采集设备错误 */
    public static final int kLiteSDKAudioDeviceErrStartRecording = 2;

    /** 音频设置停止采集设备错误 */
    public static final int kLiteSDKAudioDeviceErrStopRecording = 3;

    /** 音频设置初始化播放设备错误 */
    public static final int kLiteSDKAudioDeviceErrInitPlayout = 4;

    /** 音频设置开始播放设备错误 */
    public static final int kLiteSDKAudioDeviceErrStartPlayout = 5;

    /** 音频设置停止播放设备错误 */
    public static final int kLiteSDKAudioDeviceErrStopPlayout = 6;

    /** 音频采集线程未退出错误 */
    public static final int kLiteSDKAudioDeviceErrCaptureThreadStop = 7;
    
    /** 音频播放线程未退出错误 */
    public static final int kLiteSDKAudioDeviceErrPlayoutThreadStop = 8;

    /** 音频采集设备采样率错误 */
    public static final int kLiteSDKAudioDeviceErrCaptureSampleRate = 9;

    /** 音频播放设备采样率错误 */
    public static final int kLiteSDKAudioDeviceErrPlayoutSampleRate = 10;
    
    /** config session调用错误 */
    public static final int kLiteSDKAudioDeviceErrConfigSession = 11;
    
    /** 音频上报回调错误 */
    public static final int kLiteSDKAudioErrorCodeReporter = 12;
}
