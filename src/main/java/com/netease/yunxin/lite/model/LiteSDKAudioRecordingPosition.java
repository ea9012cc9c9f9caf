/*
 * Integer codes choosing which audio a recording captures: the mix of capture and playback, the
 * captured signal alone, or playback alone.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioRecordingPosition {
    /**
     * 包含所有录音信号和回放信号的多路混合
     */
    int kLiteSDKAudioRecordingPositionMixedRecordingAndPlayback = 0;
    /**
     * 仅包含采集到的纯录音信号的单路采集音频（不包含混音文件/音效文件等回放信号）
     */
    int kLiteSDKAudioRecordingPositionRecording = 1;
    /**
     * 只包含所有回放信号的多路混合
     */
    int kLiteSDKAudioRecordingPositionMixedPlayback = 2;
}
