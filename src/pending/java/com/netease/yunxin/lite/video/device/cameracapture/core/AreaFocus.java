/*
 * Drives tap-to-focus and tap-to-meter on the legacy android.hardware.Camera API. A caller
 * supplies the camera with setCamera and may register a listener with setFocusCallback. focusArea
 * then converts a screen tap into the camera's -1000..1000 area space, sets auto focus mode plus
 * focus and optional metering areas, and starts an auto-focus run. The shared AutoFocusCallback
 * reports the outcome through the listener using flags that focusArea left behind, then returns
 * the camera to continuous-video focus where supported. destory drops every reference, after which
 * focusArea does nothing.
 */
package com.netease.yunxin.lite.video.device.cameracapture.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.WindowManager;

import com.netease.lava.webrtc.Logging;

import java.util.ArrayList;
import java.util.List;

public class AreaFocus {
    private String TAG = "AreaFocus";
    private Camera mCamera;
    private Context mContext;
    /**
     *  avoid camera setParameters exception into setParam
     *  function returned true and then call callback set param false with camera autofocus
     */
    private boolean mSetParam = true;
    /**
     * True routes the next auto-focus result to focusArea on the listener, false to exposureArea;
     * focusArea sets it to the inverse of its isExposure flag.
     */
    private boolean mIsFocus = true;
    /**
     * Screen-space square of areaSize centred on the last tap; this, not the camera-space rect, is
     * what the listener receives on success.
     */
    private Rect mCurrentRect;
    private Camera.AutoFocusCallback mAutoFocusCallback;
    private CameraVideoCapturer.AreaFocusCallback mCallback;

    AreaFocus(Context mContext) {
        this.mContext = mContext;
        mAutoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // A successful focus is still reported as failure if the preceding setParameters
                // call threw, as recorded in mSetParam.
                success = success && mSetParam;
                Logging.i(TAG, "Camera AreaFocus success:" + success + " Rect: " + mCurrentRect);
                if(mCallback != null) {
                    if(mIsFocus) {
                        mCallback.focusArea(success ? mCurrentRect : null);
                    } else {
                        mCallback.exposureArea(success ? mCurrentRect : null);
                    }
                }
                try {
                    // The area run is stopped before the focus mode is switched back.
                    camera.cancelAutoFocus();
                    camera.autoFocus(null);
                    Camera.Parameters parameters = camera.getParameters();
                    List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                    if(supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        Logging.i(TAG, "set focus mode continuous-video");
                    }
                    // Parameters are read from the camera passed to the callback but applied
                    // through mCamera; any exception here is only logged, and the focus mode then
                    // stays as it was.
                    mCamera.setParameters(parameters);
                } catch (Exception e) {
                    Logging.e(TAG, "Camera AreaFocus reset FOCUS_MODE_CONTINUOUS_VIDEO failed:" + e.getMessage());
                }
            }
        };
    }

    /**
     * @param coefficient  放大系数（对焦:1 测光:1.5f）
     */
    private Rect calculateTapArea(float x, float y, float coefficient, int areaSize) {
        if(mContext == null) {
            return null;
        }
        float halfFocusAreaSize = areaSize / 2;
        // This is the camera-space side length, areaSize times coefficient: 200 with 1.5 gives
        // 300.
        int areaSizeDouble = (int) (areaSize * coefficient);
        // 屏幕旋转方向
        int rotation = getRotation();
        int displayWidth = 0;
        int displayHeight = 0;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        displayWidth = wm.getDefaultDisplay().getWidth();
        displayHeight = wm.getDefaultDisplay().getHeight();
        // mCurrentRect ignores the coefficient, so both calls in focusArea store the same square.
        mCurrentRect = new Rect(Math.round(x - halfFocusAreaSize), Math.round(y - halfFocusAreaSize),
                Math.round(x + halfFocusAreaSize), Math.round(y + halfFocusAreaSize));
        int centerX = 0;
        int centerY = 0;

        /*
            -1000 是camera坐标系对应屏幕是的左上角
         */
        switch (rotation) {
            // Rotation values follow Surface.ROTATION_0 to ROTATION_270. Case 2 mirrors case 0 on
            // both axes.
            case 0:
                /*
                    注意 centerX 由 y 计算，centerY 由 x 计算
                 */
                centerX = (int) ((y / displayHeight) * 2000 - 1000);
                centerY = (int) ((x / displayWidth) * 2000 - 1000);
                break;
            // Rotation 1 negates both axes of case 0.
            case 1:
                centerX = (int) (-(y / displayHeight) * 2000 + 1000);
                centerY = (int) (-(x / displayWidth) * 2000 + 1000);
                break;
            case 2:
                centerX = (int) (-(y / displayHeight) * 2000 + 1000);
                centerY = (int) (-(x / displayWidth) * 2000 + 1000);
                break;
            // Rotation 3 keeps the y-derived centerX of case 0 but negates centerY.
            case 3:
                centerX = (int) ((y / displayHeight) * 2000 - 1000);
                centerY = (int) (-(x / displayWidth) * 2000 + 1000);
                break;
        }
        // Example for rotation 0 on a 1080x1920 display, tap (540, 480), areaSize 200 and
        // coefficient 1.5: centerX = 480/1920*2000-1000 = -500, centerY = 0, half is 150, giving
        // (-650,-150,-350,150).
        int halfAreaSize = areaSizeDouble / 2;
        // Right and bottom are derived from the already clamped left and top, so at the low edge
        // the square keeps its full size but at the high edge it is cut: centerX 950 with side 300
        // gives left 800 and right 1000.
        int left = clamp(centerX - halfAreaSize, -1000, 1000);
        int top = clamp(centerY - halfAreaSize, -1000, 1000);
        RectF rectF = new RectF(left, top,
                clamp(left + areaSizeDouble, -1000, 1000), clamp(top + areaSizeDouble, -1000, 1000));
        // The RectF already holds integer values, so rounding leaves them unchanged.
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    private int clamp(int x, int min, int max) {
        if (x > max){
            return max;
        }
        if (x < min){
            return min;
        }
        return x;
    }

    /**
     * 获得屏幕旋转方向
     */
    private int getRotation() {
        if(mContext == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRotation();
    }

    void focusArea(float x, float y, int areaSize, boolean isExposure) {
        if (mCamera == null || mAutoFocusCallback == null) {
            return;
        }
        try {
            // The metering square has 1.5 times the focus square's side; it is computed even when
            // isExposure is false but is then not applied.
            Rect exposureRect = calculateTapArea(x, y, 1.5f, areaSize);
            Camera.Parameters parameters = mCamera.getParameters();
            //先取消上次调整更改
            mCamera.cancelAutoFocus();
            Rect focusRect = calculateTapArea(x, y, 1, areaSize);

            // Auto focus mode is used where the device supports it, so the focus areas apply.
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                // Each list holds one area with weight 800 on the camera's 1 to 1000 weight scale.
                focusAreas.add(new Camera.Area(focusRect, 800));
                parameters.setFocusAreas(focusAreas);
            }
            // 设置测光模式
            if (parameters.getMaxNumMeteringAreas() > 0 && isExposure) {
                List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                meteringAreas.add(new Camera.Area(exposureRect, 800));
                parameters.setMeteringAreas(meteringAreas);
            }
            try {
                // Both flags are set before setParameters so the callback sees this request's
                // state; on failure mSetParam becomes false and the later callback reports
                // failure, while autoFocus below still starts.
                mSetParam = true;
                mIsFocus = !isExposure;
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                mSetParam = false;
                Logging.e(TAG, "focusArea failed: " + e.getMessage());
            }
            // The result arrives asynchronously in mAutoFocusCallback.
            mCamera.autoFocus(mAutoFocusCallback);
        } catch (Exception e) {
            // If getParameters, cancelAutoFocus or autoFocus throws, the error is only logged and
            // the listener is not called.
            Logging.w(TAG, "Camera AreaFocus failed:" + e.getMessage());
        }
    }

    /**
     * Afterwards focusArea returns at once because mCamera is null, and a pending auto-focus
     * result reaches no listener because mCallback is null.
     */
    void destory(){
        mContext = null;
        mCamera = null;
        mAutoFocusCallback = null;
        mCallback = null;
    }

    /**
     * Must be called before focusArea, which does nothing while no camera is set.
     */
    void setCamera(Camera mCamera) {
        this.mCamera = mCamera;
    }

    void setFocusCallback(CameraVideoCapturer.AreaFocusCallback callback) {
        mCallback = callback;
    }
}
