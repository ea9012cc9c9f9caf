/*
 * Integer result codes for audio recording: codes 1, 2 and 4 report failures, while 3 marks the
 * start and 5 a successful finish.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioRecordRetType {
    /**
     * 录音文件后缀名出错
     */
    int kLiteSDKAudioRecordErrorSuffix = 1;
    /**
     * 录音文件打开出错
     */
    int kLiteSDKAudioRecordOpenFileError = 2;
    /**
     * 录音开始
     */
    int kLiteSDKAudioRecordStart = 3;
    /**
     * 录音写入失败
     */
    int kLiteSDKAudioRecordWriteError = 4;
    /**
     * 录音成功完成
     */
    int kLiteSDKAudioRecordFinish = 5;
}
