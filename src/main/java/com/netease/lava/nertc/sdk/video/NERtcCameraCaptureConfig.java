/*
 * Holds a requested camera capture width and height and an extra rotation of default, 90
 * clockwise, 180 or 90 anticlockwise.
 */
package com.netease.lava.nertc.sdk.video;

/** Camera capture size and extra rotation. */
public class NERtcCameraCaptureConfig {
    public enum NERtcCaptureExtraRotation { kNERtcCaptureExtraRotationDefault, kNERtcCaptureExtraRotationClockWise90, kNERtcCaptureExtraRotation180, kNERtcCaptureExtraRotationAntiClockWise90 }

    public int captureWidth;
    public int captureHeight;
    /**
     * Has no default, so it stays null until set.
     */
    public NERtcCaptureExtraRotation extraRotation;
}
