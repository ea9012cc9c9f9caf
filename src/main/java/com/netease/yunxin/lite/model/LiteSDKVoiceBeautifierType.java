package com.netease.yunxin.lite.model;

/**
 * 美声类型
 */
public interface LiteSDKVoiceBeautifierType {

    /**
     * 关闭，默认值
     */
    int kLiteSDKVoiceBeautifierOff = 0;

    /**
     * 闷
     */
    int kLiteSDKVoiceBeautifierMuffled = 2;

    /**
     * 柔
     */
    int kLiteSDKVoiceBeautifierMellow = 3;

    /**
     * 亮
     */
    int kLiteSDKVoiceBeautifierClear = 4;

    /**
     * 磁性
     */
    int kLiteSDKVoiceBeautifierMagnetic = 5;

    /**
     * 录音棚
     */
    int kLiteSDKVoiceBeautifierRecordingstudio = 6;

    /**
     * 自然
     */
    int kLiteSDKVoiceBeautifierNature = 7;

    /**
     * KTV
     */
    int kLiteSDKVoiceBeautifierKTV = 8;

    /**
     * 远方
     */
    int kLiteSDKVoiceBeautifierRemote = 9;

    /**
     * 教堂
     */
    int kLiteSDKVoiceBeautifierChurch = 10;

    /**
     * 卧室
     */
    int kLiteSDKVoiceBeautifierBedroom = 11;

    /**
     * 直播
     */
    int kLiteSDKVoiceBeautifierLive = 12;
}
