/*
 * Integer codes for audio profiles, from default through standard, middle and high quality, with
 * separate stereo codes for the middle and high tiers.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioProfileType {
    // 默认设置
    int kLiteSDKAudioProfileDefault = 0;
    // 标准音质
    int kLiteSDKAudioProfileStandard = 1;
    // 标准音质扩展
    int kLiteSDKAudioProfileStandardExtend = 2;
    // 中等音质
    int kLiteSDKAudioProfileMiddleQuality = 3;
    // 中等音质, 双声道
    int kLiteSDKAudioProfileMiddleQualityStereo = 4;
    // 高音质
    int kLiteSDKAudioProfileHighQuality = 5;
    // 高音质, 双声道
    int kLiteSDKAudioProfileHighQualityStereo = 6;
}
