package com.netease.yunxin.lite.model;

/**
 * Video device or video capturer states.
 */
public interface LiteSDKVideoDeviceState {

    /**
     * The device is added to the system.
     */
    int kLiteSDKVideoDeviceStateAdded = 0;

    /**
     * The device is removed from the system.
     */
    int kLiteSDKVideoDeviceStateRemoved = 1;

    /**
     * The device is initialized.
     */
    int kLiteSDKVideoDeviceStateInitialized = 2;

    /**
     * The device is started.
     */
    int kLiteSDKVideoDeviceStateStarted = 3;

    /**
     * The device is stopped.
     */
    int kLiteSDKVideoDeviceStateStopped = 4;

    /**
     * The device is uninitialized. This state indicates that the device is prohibited to reinitialize.
     */
    int kLiteSDKVideoDeviceStateUnInitialized = 5;

    /**
     * The device is interrupted.
     */
    int kLiteSDKVideoDeviceStateInterrupted = 6;
}
