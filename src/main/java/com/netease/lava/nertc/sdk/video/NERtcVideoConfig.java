/*
 * Camera or external-source encoder settings on top of the shared base: a profile number, explicit
 * width and height, crop mode, color format, mirror mode and output orientation.
 */
package com.netease.lava.nertc.sdk.video;

/** Camera (or external source) encoding settings. */
public class NERtcVideoConfig extends NERtcEncodeConfig {
    public static final int VIDEO_CROP_MODE_DEFAULT = 0;

    public enum NERtcVideoMirrorMode { VIDEO_MIRROR_MODE_AUTO, VIDEO_MIRROR_MODE_ENABLED, VIDEO_MIRROR_MODE_DISABLED }

    public enum NERtcVideoOutputOrientationMode {
        VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE, VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_LANDSCAPE, VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_PORTRAIT
    }

    /**
     * Starts at profile 2, width and height 0, crop mode 0, color format 0, mirror auto and
     * adaptive orientation.
     */
    public int videoProfile = 2;
    public int width = 0;
    public int height = 0;
    public int videoCropMode = VIDEO_CROP_MODE_DEFAULT;
    public int colorFormat = 0;
    public NERtcVideoMirrorMode mirrorMode = NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_AUTO;
    public NERtcVideoOutputOrientationMode orientationMode = NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE;
}
