package com.netease.yunxin.lite.video;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;

import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.util.ContextUtils;

/** Picks a capture frame rate that a camera supports. */
public class VideoCompatHelper {
    private static final String TAG = "VideoCompatHelper";

    /** The highest fps within [minFps, maxFps] that one of the camera's target fps ranges reaches, or -1. */
    public static int findBestFpsForCapture(String deviceId, int minFps, int maxFps) {
        int best = -1;
        try {
            CameraManager manager = (CameraManager) ContextUtils.getContext().getSystemService(Context.CAMERA_SERVICE);
            Range<Integer>[] ranges = manager.getCameraCharacteristics(deviceId)
                    .get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            for (Range<Integer> range : ranges) {
                int fps = Math.min(range.getUpper(), maxFps);
                if (fps >= Math.max(range.getLower(), minFps) && fps > best) {
                    best = fps;
                }
            }
        } catch (Exception e) {
            Logging.w(TAG, "findBestFpsForCapture " + deviceId + ": " + e);
        }
        return best;
    }
}
