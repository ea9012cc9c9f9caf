/*
 * Maps a tap on the display into camera2 sensor active-array coordinates, for focus or metering
 * areas. The constructor reads the display size and the camera's facing, orientation and active
 * array, and builds one matrix from them. getAreaRect builds a square around a tap, clamped to the
 * display, and toCameraSpace pushes such a rect through that matrix and rounds it to integers.
 * setAreaSize changes the square size used by later getAreaRect calls.
 */
package com.netease.yunxin.lite.video.device.cameracapture;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.util.VideoUtils;

public class CoordinateTransformer {
    private static final String TAG = "CoordinateTransformer";
    private RectF mSensorRectF;
    private Rect mPreviewRect;
    private Matrix mPreviewToCameraTransform;
    private int mAreaSize = 200;

    /**
     * Creates a CoordinateTransformer for a camera.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CoordinateTransformer(CameraCharacteristics characteristics, Context context) {
        // 获取当前手机屏幕尺寸
        if (context == null) {
            Logging.e(TAG, "context is null");
            // Returning here leaves the display rect, sensor rect and matrix fields all null.
            return;
        }
        mPreviewRect = VideoUtils.getDisplaySize(context);
        RectF previewRect = rectToRectF(mPreviewRect);
        if(hasZeroArea(previewRect)) {
            Logging.e(TAG, "previewRect is null");
        }
        Integer factoring = characteristics.get(CameraCharacteristics.LENS_FACING);
        // Only a front-facing lens is mirrored; a missing facing value counts as not mirrored.
        boolean mirrorX = factoring != null && (factoring == CameraCharacteristics.LENS_FACING_FRONT);
        Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // Defaults to 90 degrees when the characteristics report no sensor orientation.
        int sensorOrientationInt = 90;
        if(sensorOrientation != null) {
            sensorOrientationInt = sensorOrientation;
        }
        Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        mSensorRectF = new RectF(rect);
        // The matrix is computed only here, and toCameraSpace reuses it for every rect.
        mPreviewToCameraTransform = previewToCameraTransform(mirrorX,sensorOrientationInt, previewRect);
    }


    private boolean hasZeroArea(RectF rect) {
        return rect.width() == 0.f || rect.height() == 0.f;
    }

    /**
     * Generates a transformation matrix from preview to each camera's.
     *
     * @param mirrorX  前置摄像头为镜像左右翻转
     */
    private Matrix previewToCameraTransform(boolean mirrorX,int sensorOrientation, RectF previewRect) {
        Matrix transform = new Matrix();
        // Need mirror for front camera.
        transform.setScale(mirrorX ? -1 : 1, 1);
        // This is the value of android.sensor.orientation.
        transform.postRotate(-sensorOrientation);
        // Transform the preview rect in place, then map it onto the sensor active array.
        transform.mapRect(previewRect);
        // Example: a 1080x1920 display with orientation 90 becomes (0,-1080,1920,0) after the -90
        // rotation, a 1920x1080 rect that is then stretched with FILL onto the active array.
        Matrix cameraMatrix = new Matrix();
        // Note that prevRect is in screen coordinates, so y axis goes from top to bottom.
        boolean reset = cameraMatrix.setRectToRect(previewRect, mSensorRectF, Matrix.ScaleToFit.FILL);
        if(!reset) {
            Logging.e(TAG, "setRectToRect failed");
        }
        // setConcat(cameraMatrix, transform) yields cameraMatrix times transform, so a point is
        // first mirrored and rotated, then scaled and shifted onto the sensor array.
        transform.setConcat(cameraMatrix, transform);
        return transform;
    }

    private RectF rectToRectF(Rect rect) {
        return new RectF(rect);
    }

    public RectF getAreaRect(float x, float y) {
        // The integer division happens before the float conversion, so an odd size such as 201
        // gives a half of 100.
        float halfFeatureSize = mAreaSize/2;
        // 以点击的点为中心画框，并限制在预览区域内
        float left = clamp(x - halfFeatureSize, mPreviewRect.left, mPreviewRect.right - halfFeatureSize);
        float top = clamp(y - halfFeatureSize, mPreviewRect.top, mPreviewRect.bottom - halfFeatureSize);
        float right = clamp(x + mAreaSize / 2, mPreviewRect.left, mPreviewRect.right );
        float bottom = clamp(y + mAreaSize / 2, mPreviewRect.top, mPreviewRect.bottom );
        return new RectF(left, top, right, bottom);
    }

    /**
     *    转换为相机传感器坐标
     */
    public Rect toCameraSpace(RectF rect) {
        RectF resultRect = new RectF();
        // mapRect stores the bounding box of the transformed corners, so the result stays
        // axis-aligned after the rotation.
        mPreviewToCameraTransform.mapRect(resultRect, rect);
        return toIntRect(resultRect);
    }

    public Rect toIntRect(RectF rect) {
        Rect roundRect = new Rect();
        roundRect.left = Math.round(rect.left);
        roundRect.top = Math.round(rect.top);
        roundRect.right = Math.round(rect.right);
        roundRect.bottom = Math.round(rect.bottom);
        return roundRect;
    }

    public float clamp(float x, float min, float max) {
        if (x > max){
            return max;
        }
        if (x < min){
            return min;
        }
        return x;
    }

    /**
     * Takes effect on the next getAreaRect call; the camera-space matrix does not depend on it.
     */
    public void setAreaSize(int areaSize) {
        mAreaSize = areaSize;
    }
}
