package com.netease.yunxin.lite.model;

/**
 * Common error codes of vs device.
 * for android
 */
public interface LiteSDKVideoDeviceError {

    /**
     * No frames are captured.
     */
    int kLiteSDKVideoDeviceErrorNoFrame = 0;

    /**
     * Media service is not available in background state.
     */
    int kLiteSDKVideoDeviceErrorNotAvailableInBackground = 1;

    /**
     * An audio device is used by another client.
     */
    int kLiteSDKVideoDeviceErrorAudioDeviceInUseByAnotherClient = 2;

    /**
     * A video device is used by another client.
     */
    int kLiteSDKVideoDeviceErrorVideoDeviceInUseByAnotherClient = 3;

    /**
     * Video device service is not available to use because of multiple foreground apps (Android 9.0 or later)
     */
    int kLiteSDKVideoDeviceErrorNotAvailableWithMultipleForegroundApps = 4;

    /**
     * SDK service died.
     */
    int kLiteSDKVideoDeviceErrorServiceDied = 100;

    /**
     * video device error unknow
     */
    int kLiteSDKVideoDeviceErrorUnKown = 101;

    /**
     * open camera1 failed
     */
    int kLiteSDKVideoDeviceErrorOpenCamera1Failed = 102;

    /**
     * return camera1 null
     */
    int KLiteSDKVideoDeviceErrorReturnCamera1Null = 103;

    /**
     * set preview texture failed
     */
    int kLiteSDKVideoDeviceErrorSetPreviewTextureFailed = 104;

    /**
     * set parameters failed
     */
    int kLiteSDKVideoDeviceErrorSetParametersFailed = 105;

    /**
     * open camera timeout
     */
    int kLiteSDKVideoDeviceErrorOpenCamera1TimeOut = 106;

    /**
     * set display orientation failed
     */
    int kLiteSDKVideoDeviceErrorSetDisplayOrientationFailed = 107;

    /**
     * init camera2 failed
     */
    int kLiteSDKVideoDeviceErrorInitCamera2Failed = 120;

    /**
     * create session failed
     */
    int kLiteSDKVideoDeviceErrorCreateSessionFailed = 121;

    /**
     * configure session failed
     */
    int kLiteSDKVideoDeviceErrorConfigureSessionFailed = 122;

    /**
     * start capture failed
     */
    int kLiteSDKVideoDeviceErrorStartCaptureFailed = 123;

    /**
     * get config failed
     */
    int kLiteSDKVideoDeviceErrorGetConfigFailed = 124;

}
