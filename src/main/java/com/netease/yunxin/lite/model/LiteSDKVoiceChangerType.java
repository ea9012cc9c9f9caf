package com.netease.yunxin.lite.model;

/**
 * 音效类型
 */
public interface LiteSDKVoiceChangerType {

    /**
     * 关闭音效，默认值
     */
    int kLiteSDKVoiceChangerOff = 0;

    /**
     * 机器人
     */
    int kLiteSDKVoiceChangerRobot = 1;

    /**
     * 巨人
     */
    int kLiteSDKVoiceChangerGaint = 2;

    /**
     * 恐怖
     */
    int kLiteSDKVoiceChangerHorror = 3;

    /**
     * 成熟
     */
    int kLiteSDKVoiceChangerMature = 4;

    /**
     * 男变女
     */
    int kLiteSDKVoiceChangerManToWoman = 5;

    /**
     * 女变男
     */
    int kLiteSDKVoiceChangerWomanToMan = 6;

    /**
     * 男变萝莉
     */
    int kLiteSDKVoiceChangerManToLoli = 7;

    /**
     * 女变萝莉
     */
    int kLiteSDKVoiceChangerWomanToLoli = 8;
}
