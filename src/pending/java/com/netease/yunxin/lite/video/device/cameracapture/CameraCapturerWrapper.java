/*
 * Chooses between a Camera2 and a Camera1 capturer once, at construction, then forwards every
 * capture, zoom, focus, metering, flash and recorder call to it. The choice falls to Camera1 when
 * the device is blacklisted, its hardware level is below 2, the API level is 22 or lower, or the
 * fallback flag in CameraEnumeratorWrapper is set. Camera2 is used only when cameraType is 2 and
 * Camera2Enumerator.isSupported accepts the camera. If building the capturer fails the field stays
 * null, and each forwarding method then does nothing or returns false or -1.
 */
package com.netease.yunxin.lite.video.device.cameracapture;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.SurfaceTextureHelper;
import com.netease.lava.webrtc.device.HardwareLevel;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.video.device.cameracapture.core.CameraCapturer;
import com.netease.yunxin.lite.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.yunxin.lite.video.device.cameracapture.core.CapturerObserver;

public class CameraCapturerWrapper implements CameraVideoCapturer {
   private static final String TAG = "CameraCapturerWrapper";
   /**
    * Null when construction failed, and every method below checks it before delegating.
    */
   private CameraCapturer cameraCapturer;

    @CalledByNative
    @Keep
    public CameraCapturerWrapper(Context context, int cameraType, boolean isCaptureToTexture, boolean isHightQuality, boolean isFpsFollow, int mProfile, String cameraName, CameraVideoCapturer.CameraEventsHandler eventsHandler, String rotationCompat) {
        Logging.i(TAG, "CameraCapturerWrapper::cameraType:" + cameraType + ", captureToTexture:" + isCaptureToTexture + ", cameraHQ:" + isHightQuality + ", cameraFpsUp:" + isFpsFollow + ", cameraStabilizationMode:" + mProfile + ", cameraName:" + cameraName + ", rotationCompat:"+rotationCompat);
        // Forcing cameraType to 1 here makes the Camera2 branch below unreachable, whatever type
        // the native side asked for.
        if ( Camera2Enumerator.isCamera2BlackList() ||  HardwareLevel.level() < 2 || Build.VERSION.SDK_INT <= 22 ) {// 22 is LOLLIPOP_MR1
            Logging.w(TAG, "Device in Camera2 BlackList OR build version too low, use Camera1!");
            cameraType = 1; // Camera1
        }
        // CameraEnumeratorWrapper sets this flag when it had to list cameras through Camera1, and
        // going straight to Camera1 keeps capture on that same API.
        if (CameraEnumeratorWrapper.isCamera2FallbackHappened) {
            Logging.w(TAG, "Camera2 Fallback Happened, use Camera1!");
        } else {

            // A failure while checking support or building the Camera2 capturer returns with the
            // field still null, without retrying with Camera1.
            try {
                // Any cameraType other than 2, or a camera that Camera2Enumerator rejects, falls
                // through to Camera1 below.
                if(cameraType == 2 && Camera2Enumerator.isSupported(context, cameraName)) {
                    this.cameraCapturer = new Camera2Capturer(context, cameraName,  eventsHandler, isCaptureToTexture, isHightQuality, isFpsFollow, mProfile, rotationCompat);
                    return;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                Logging.e(TAG, "CameraCapturerWrapper create failed! " + e2.getMessage());
                return;
            }
        }
        try {
            // Reached on the fallback path or whenever Camera2 wasn't chosen. A failure here also
            // leaves the field null.
            this.cameraCapturer = new Camera1Capturer(cameraName, eventsHandler, isCaptureToTexture, isHightQuality, isFpsFollow, mProfile, rotationCompat);
        } catch (Exception e22) {
            e22.printStackTrace();
            Logging.e(TAG, "CameraCapturerWrapper create failed! " + e22.getMessage());
        }
    }

    /**
     * Without a capturer the handler is not passed on, so no result reaches it through this
     * wrapper.
     */
    public void addMediaRecorderToCamera(MediaRecorder mediaRecorder, MediaRecorderHandler resultHandler) {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.addMediaRecorderToCamera(mediaRecorder, resultHandler);
        }
    }

    public void removeMediaRecorderFromCamera(MediaRecorderHandler resultHandler) {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.removeMediaRecorderFromCamera(resultHandler);
        }
    }

    @CalledByNative
    @Keep
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
        }
    }

    @CalledByNative
    @Keep
    public void startCapture(int width, int height, int framerate) {
        // Unlike the other forwarders, this one logs a missing capturer, so a failed construction
        // shows up when capture is requested.
        if (this.cameraCapturer != null) {
            this.cameraCapturer.startCapture(width, height, framerate);
            return;
        }
        Logging.e(TAG, "startCapture failed! cameraCapturer is null");
    }

    @CalledByNative
    @Keep
    public void stopCapture() {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.stopCapture();
        }
    }

    public boolean isCameraZoomSupported() {
        if (this.cameraCapturer != null) {
            return this.cameraCapturer.isCameraZoomSupported();
        }
        return false;
    }

    @CalledByNative
    public void setZoom(int zoominVlue) {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.setZoom(zoominVlue);
        }
    }

    /**
     * Returns -1 when no capturer was built.
     */
    @CalledByNative
    public int getCurrentZoom() {
        if (this.cameraCapturer != null) {
            return this.cameraCapturer.getCurrentZoom();
        }
        return -1;
    }

    /**
     * Returns -1 when no capturer was built.
     */
    @CalledByNative
    public int getMaxZoom() {
        if (this.cameraCapturer != null) {
            return this.cameraCapturer.getMaxZoom();
        }
        return -1;
    }

    @CalledByNative
    @Keep
    public void changeCaptureFormat(int width, int height, int framerate) {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.changeCaptureFormat(width, height, framerate);
        }
    }

    @CalledByNative
    @Keep
    public void dispose() {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.dispose();
        }
    }

    @CalledByNative
    public boolean isScreencast() {
        if (this.cameraCapturer != null) {
            return this.cameraCapturer.isScreencast();
        }
        return false;
    }

    @CalledByNative
    public void setFocusAreas(float x, float y) {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.setFocusAreas(x, y);
        }
    }

    public boolean isCameraFocusSupported() {
        if (this.cameraCapturer != null) {
            return this.cameraCapturer.isCameraFocusSupported();
        }
        return false;
    }

    public boolean isCameraExposurePositionSupported() {
        if (this.cameraCapturer != null) {
            return this.cameraCapturer.isCameraExposurePositionSupported();
        }
        return false;
    }

    @CalledByNative
    public void printStackTrace() {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.printStackTrace();
        }
    }

    @CalledByNative
    public void setMeteringAreas(float x, float y) {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.setMeteringAreas(x, y);
        }
    }

    /**
     * Returns -1 without a capturer; otherwise it returns the capturer's own result.
     */
    @CalledByNative
    public int setFlash(boolean flag) {
        if (this.cameraCapturer != null) {
            return this.cameraCapturer.setFlash(flag);
        }
        return -1;
    }

    public boolean isCameraTorchSupported() {
        if (this.cameraCapturer != null) {
            return this.cameraCapturer.isCameraTorchSupported();
        }
        return false;
    }

    public void setFocusAndMeteringCallback(AreaFocusCallback areaFocusCallback) {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.setFocusAndMeteringCallback(areaFocusCallback);
        }
    }
}
