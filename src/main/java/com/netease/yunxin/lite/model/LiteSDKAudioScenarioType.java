/*
 * Integer codes naming the audio scenario: default, speech, music or voice chat room, numbered 0
 * to 3.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioScenarioType {
    /**
     * 默认场景
     */
    int kLiteSDKAudioScenarioDefault = 0;
    /**
     * 语音场景
     */
    int kLiteSDKAudioScenarioSpeech = 1;
    /**
     * 音乐场景
     */
    int kLiteSDKAudioScenarioMusic = 2;
    /**
     * 语聊房场景
     */
    int kLiteSDKAudioScenarioChatRoom = 3;
}
