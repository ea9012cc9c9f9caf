/*
 * Integer codes for how camera capture output is chosen: default, quality first, manual, or
 * performance first.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKCameraOutputPreference {
    /**
     * 默认模式
     */
    int kLiteSDKCameraOutputDefault = 0;
    /**
     * 画面质量优先模式
     */
    int kLiteSDKCameraOutputQuality = 1;
    /**
     * 手动模式
     */
    int kLiteSDKCameraOutputManual = 2;
    /**
     * 性能优先模式
     */
    int kLiteSDKCameraOutputPerformance = 3;
}
