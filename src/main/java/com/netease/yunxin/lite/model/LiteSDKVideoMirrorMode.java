package com.netease.yunxin.lite.model;

/**
 * video capture frame mirror mode
 */
public interface LiteSDKVideoMirrorMode {

    /**
     * default for android : enable mirror to front camera, disable mirror to back camera
     * default for ios : disable mirror for both front camera and back camera
     */
    int kLiteSDKVideoMirrorModeAuto = 0;

    /**
     * Mirroring forced on for any camera.
     */
    int kLiteSDKVideoMirrorModeEnabled = 1;

    /**
     * Mirroring forced off for any camera.
     */
    int kLiteSDKVideoMirrorModeDisabled = 2;
}
