package com.netease.yunxin.lite.model;

/**
 * Values rise from off to forced. Keep the numbers fixed, since native code receives them as plain
 * ints.
 */
public interface LiteSDKVP8Mode {
    
    /**
     * forbidden to use VP8 software encoder and decoder
     */
    int kLiteVideoVP8ModeOff = 0;

    /**
     * enable to use VP8 software encoder and decoder, but will only be used while any other codec does not support
     */
    int kLiteVideoVP8ModeOn = 1;

    /**
     * always use VP8 software encoder and decoder
     */
    int kLiteVideoVP8ModeForceOn = 2;
}
