/*
 * Defines the integer states an audio device can be in, from added or removed through initialized,
 * started, stopped and uninitialized, plus interruption and being covered.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioDeviceState {

    /**
     * -1 is the only negative value and lies outside the 0 to 7 range that the known states use.
     */
    public static final int kLiteSDKAudioDeviceStateUnknown = -1;
    // 默认值(本设备已添加)
    public static final int kLiteSDKAudioDeviceStateAdded = 0;
    // 设备已移除状态
    public static final int kLiteSDKAudioDeviceStateRemoved = 1;

    // 设备进入已初始化(音视频启动)状态
    public static final int kLiteSDKAudioDeviceStateInitialized = 2;

    // 设备已启动状态
    public static final int kLiteSDKAudioDeviceStateStarted = 3;

    // 设备已停止状态
    public static final int kLiteSDKAudioDeviceStateStoped = 4;

    // 设备进入反初始化状态
    public static final int kLiteSDKAudioDeviceStateUnInitialized = 5;

    // 设备进入或恢复被互斥中断状态
    public static final int kLiteSDKAudioDeviceStateInterrupted = 6;

    // 内置音视频状态 被别的App音视频覆盖
    public static final int kLiteSDKAudioDeviceStateBuiltInBeCoveraged = 7;
}
