package com.netease.yunxin.lite.model;

/**
 * Values run from 0 to 4. 0 turns audio focus handling off entirely, while 1 to 4 are different
 * ways of gaining focus.
 */
public interface LiteSDKAudioFocusMode {
    //关闭音频焦点功能。SDK 内部运行时不会尝试抢占音频焦点，其他音频 App 也无法打断当前通话
    int kLiteSDKAudioFocusOff = 0;

    /* 获取音频焦点 */
    int kLiteSDKAudioFocusGain = 1;

    /**
     * 短暂获取音频焦点。
     */
    int kLiteSDKAudioFocusGainTransient = 2;

    /**
     * Similar to {@link #kLiteSDKAudioFocusGainTransient}, but leads other app to duck, not pause.
     */
    int kLiteSDKAudioFocusGainTransientMayDuck = 3;

    /**
     * Similar to {@link #kLiteSDKAudioFocusGainTransient}, but also restricts other apps from
     * requesting focus.
     */
    int kLiteSDKAudioFocusGainTransientExclusive = 4;
}
