package com.netease.yunxin.lite.model;

/**
 * the orientation mode of video capture
 */
public interface LiteSDKVideoOutputOrientationMode {

    /**
     * follow the rule like what camera api describes
     */
    int kLiteSDKVideoOutputOrientationAdaptative = 0;

    /**
     * output video frame is always landscape
     */
    int kLiteSDKVideoOutputOrientationFixedLandscape = 1;

    /**
     * output video frame is always portrait
     */
    int kLiteSDKVideoOutputOrientationFixedPortrait = 2;
}
