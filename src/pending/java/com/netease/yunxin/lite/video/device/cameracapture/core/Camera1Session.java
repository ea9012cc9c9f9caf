/*
 * Opens an Android Camera1 device, configures it for the closest supported preview size and frame
 * rate, and delivers captured frames as NV21 byte arrays or as textures through
 * SurfaceTextureHelper. The static create opens the camera, applies parameters and callback
 * buffers, then builds the session, whose constructor starts preview at once. Each failure that
 * create catches after opening releases the camera and reports a typed failure to the callback.
 * Camera work is tied to the looper of the thread that builds the session: startCapturing, stop,
 * stopInternal and both frame listeners check that thread, and setFlash and setZoom post their
 * work to it. A single state field gates frame delivery and buffer recycling, and makes
 * stopInternal do its work once.
 */
package com.netease.yunxin.lite.video.device.cameracapture.core;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;

import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.NV21Buffer;
import com.netease.lava.webrtc.Size;
import com.netease.lava.webrtc.SurfaceTextureHelper;
import com.netease.lava.webrtc.TextureBufferImpl;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.video.device.cameracapture.Camera1Enumerator;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief Encapsulates all the communication with the Camera1 API. Camera operations run on the
 *     thread of the handler created with the session.
 */
public class Camera1Session implements CameraSession {
  private static final String TAG = "Camera1Session";
  /**
   * Number of preallocated NV21 buffers the camera cycles through in byte-buffer mode; a frame is
   * only written while one of them is queued.
   */
  private static final int NUMBER_OF_CAPTURE_BUFFERS = 3;
  /**
   * Camera1 fps ranges are in thousandths of a frame per second, so a request of 30 fps is
   * compared against 30000.
   */
  private static final int FPS_UNIT_FACTOR = 1000;
  /**
   * Area sizes handed to AreaFocus.focusArea; focus calls pass false and metering calls pass true
   * as its last argument.
   */
  private static final int FOCUS_AREA_SIZE = 200;
  private static final int METERING_AREA_SIZE = 200;

  /**
   * Static, so every session shares them: each create call overwrites them before the static
   * helpers updateCameraParameters, findClosestCaptureFormat and reportCameraFormats read them.
   */
  private static boolean mCameraHQ = false;
  private static boolean mCameraFpsUp = false;
  private static int mCameraStabilizaionMode = -1;
  private static int mRequestFPS = 0;

  /**
   * The no-argument Handler binds to the looper of the thread constructing the session, so create
   * must run on a looper thread, and that thread becomes the camera thread.
   */
  private final Handler cameraThreadHandler = new Handler();
  private final Events events;
  private final boolean captureToTexture;
  private final Context applicationContext;
  private final SurfaceTextureHelper surfaceTextureHelper;
  private final int cameraId;
  private final Camera camera;
  private final Camera.CameraInfo info;
  private final CameraCaptureFormat captureFormat;
  // Used only for stats. Only used on the camera thread.
  private final long constructionTimeNs; // Construction time of this class.

  /**
   * Set to RUNNING by startCapturing and to STOPPED by stopInternal; once it leaves RUNNING, frame
   * callbacks drop frames and returned buffers are not requeued.
   */
  private SessionState state;
  private boolean firstFrameReported;

  // on background thread
  private int frameOrientation = -1;
  private CameraSession.OrientationCompatConfig orientationCompatConfig;
  /**
   * Per-facing offset from the compat config, added to the dynamically computed rotation.
   */
  private int extraOrientation;
  private boolean isBackCamera;

  // camera setting
  private int mZoomValue = 0;
  private int mMaxZoomValue = 0;
  private boolean mFlashModeTorchSupported = false;
  private boolean mZoomModeSupported = false;
  private boolean mFocusModeSupported = false;
  private boolean mExposureModeSupported = false;
  private boolean mFDModeSupported = false;
  /**
   * Built by the first focus or metering request and destroyed by stopInternal.
   */
  private AreaFocus mAreaFocus;
  private CameraVideoCapturer.AreaFocusCallback mFocusCallback;

  private static enum SessionState { RUNNING, STOPPED }

  /**
   * Throws IllegalStateException when called from any thread other than the looper thread behind
   * cameraThreadHandler.
   */
  private void checkIsOnCameraThread() {
    if (Thread.currentThread() != cameraThreadHandler.getLooper().getThread()) {
      throw new IllegalStateException("Wrong thread");
    }
  }

  /**
   * Steps run in a fixed order: open, attach the preview texture, read camera info, store the
   * static options, apply parameters, queue buffers, set display orientation, and only then
   * construct the session. Each caught failure after open releases the camera before calling
   * onFailure with its own DeviceErrorType.
   */
  public static void create(final CreateSessionCallback callback, final Events events,
      final boolean captureToTexture, final Context applicationContext,
      final SurfaceTextureHelper surfaceTextureHelper, final int cameraId, final int width,
      final int height, final int framerate, final boolean cameraHQ, final boolean cameraFpsUp,
      final int cameraStabilizationMode, String compatConfigsJsonStr) {
    final long constructionTimeNs = System.nanoTime();
    Logging.i(TAG, "Open camera " + cameraId + ", captureToTexture:" + captureToTexture
            + ", cameraHQ: " + cameraHQ + ", cameraFpsUp:" + cameraFpsUp
            + ", cameraStabilizationMode: " + cameraStabilizationMode);
    events.onCameraOpening();
    Camera camera;
    try {
      camera = android.hardware.Camera.open(cameraId);
    } catch (final RuntimeException e) {
      callback.onFailure(FailureType.ERROR, CameraCompatUtil.getErrorMessage(e), DeviceErrorType.CAMERA1_INIT_ERROR);
      return;
    }
    // A null result is reported apart from an exception, so CAMERA1_NULL_ERROR distinguishes it
    // from CAMERA1_INIT_ERROR.
    if (camera == null) {
      callback.onFailure(FailureType.ERROR,
          "android.hardware.Camera.open returned null for camera id = " + cameraId, DeviceErrorType.CAMERA1_NULL_ERROR);
      return;
    }
    try {
      camera.setPreviewTexture(surfaceTextureHelper.getSurfaceTexture());
    } catch (final IOException | RuntimeException e) {
      camera.release();
      callback.onFailure(FailureType.ERROR, CameraCompatUtil.getErrorMessage(e), DeviceErrorType.CAMERA1_SURFACE_ERROR);
      return;
    }
    final Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    // These must be stored before findClosestCaptureFormat and updateCameraParameters below, which
    // read the statics rather than parameters.
    mCameraHQ = cameraHQ;
    mCameraFpsUp = cameraFpsUp;
    mCameraStabilizaionMode = cameraStabilizationMode;
    mRequestFPS = framerate;
    final CameraCaptureFormat captureFormat;
    try {
      final Camera.Parameters parameters = camera.getParameters();
      captureFormat = findClosestCaptureFormat(parameters, width, height, framerate);
      final Size pictureSize = findClosestPictureSize(parameters, width, height);
      updateCameraParameters(camera, parameters, captureFormat, pictureSize, captureToTexture);
      reportCameraFormats(cameraId, parameters, events);
    } catch (final RuntimeException e) {
      camera.release();
      callback.onFailure(FailureType.ERROR, CameraCompatUtil.getErrorMessage(e), DeviceErrorType.CAMERA1_UPDATE_PARAM_ERROR);
      return;
    }

    // Texture capture needs no byte buffers; with setPreviewCallbackWithBuffer, frames only land
    // in buffers queued here, each sized by captureFormat.frameSize().
    if (!captureToTexture) {
      final int frameSize = captureFormat.frameSize();
      for (int i = 0; i < NUMBER_OF_CAPTURE_BUFFERS; ++i) {
        final ByteBuffer buffer = ByteBuffer.allocateDirect(frameSize);
        camera.addCallbackBuffer(buffer.array());
      }
    }

    try {
      // The display is not rotated; rotation travels with each frame through getFrameOrientation
      // instead.
      camera.setDisplayOrientation(0);
    } catch (final RuntimeException e) {
      camera.release();
      callback.onFailure(FailureType.ERROR, CameraCompatUtil.getErrorMessage(e), CameraSession.DeviceErrorType.CAMERA1_SET_DISPLAY_ORIENTATION_ERROR);
      return;
    }

    callback.onDone(new Camera1Session(events, captureToTexture, applicationContext,
        surfaceTextureHelper, cameraId, camera, info, captureFormat, constructionTimeNs, compatConfigsJsonStr));
  }

  private static void updateCameraParameters(Camera camera, Camera.Parameters parameters,
      CameraCaptureFormat captureFormat, Size pictureSize, boolean captureToTexture) {
    final List<String> focusModes = parameters.getSupportedFocusModes();

    // Falls back to the deprecated frame rate API when the range cannot reach the requested fps
    // (range values are in units of 1/1000 fps) or when CameraHQ is enabled.
    CameraFrameRateRange range = captureFormat.framerate;
    // Example: requesting 30 fps with a chosen range of 15000 to 30000 calls
    // setPreviewFpsRange(15000, 30000); a range topping out at 24000, or CameraHQ enabled, calls
    // setPreviewFrameRate(30) instead.
    if (range.max >= mRequestFPS * FPS_UNIT_FACTOR && !mCameraHQ) {
      parameters.setPreviewFpsRange(range.min, range.max);
    } else {
      Logging.i(TAG, "Andorid deprecated API , CameraHQ fps, : " + mRequestFPS);
      parameters.setPreviewFrameRate(mRequestFPS);
    }
    parameters.setPreviewSize(captureFormat.width, captureFormat.height);
    parameters.setPictureSize(pictureSize.width, pictureSize.height);
    // NV21 is set only for byte-buffer capture, matching the NV21Buffer wrapping in
    // listenForBytebufferFrames.
    if (!captureToTexture) {
      parameters.setPreviewFormat(ImageFormat.NV21);
    }

    // Stabilization is turned on for any positive mode and otherwise left at the camera default.
    if (parameters.isVideoStabilizationSupported() && mCameraStabilizaionMode > 0) {
      parameters.setVideoStabilization(true);
    }

    // Continuous-video focus is set only when the device lists it; otherwise the current focus
    // mode stays.
    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
    }
    // All settings are applied in one call; a rejected set throws RuntimeException, which create
    // turns into CAMERA1_UPDATE_PARAM_ERROR.
    camera.setParameters(parameters);
  }

  private static CameraCaptureFormat findClosestCaptureFormat(
      android.hardware.Camera.Parameters parameters, int width, int height, int framerate) {
    // Find closest supported format for |width| x |height| @ |framerate|.
    final List<CameraFrameRateRange> supportedFramerates =
        Camera1Enumerator.convertFramerates(parameters.getSupportedPreviewFpsRange());
    Logging.i(TAG, "Available fps ranges: " + supportedFramerates);

    // mCameraFpsUp is passed through to the range choice, so the static must already hold this
    // session's option.
    final CameraFrameRateRange fpsRange =
        CameraEnumerationUtil.getClosestSupportedFramerateRange(supportedFramerates, framerate, mCameraFpsUp, false);

    final List<Size> supportedPreviewSizes =
        Camera1Enumerator.convertSizes(parameters.getSupportedPreviewSizes());
    Logging.i(TAG, "Available preview sizes: " + supportedPreviewSizes);
    final Size previewSize = CameraEnumerationUtil.getClosestSupportedSize(supportedPreviewSizes, width, height);

    // Pairs the closest preview size with the chosen range; the picture size is chosen separately
    // by findClosestPictureSize.
    final CameraCaptureFormat captureFormat =
        new CameraCaptureFormat(previewSize.width, previewSize.height, fpsRange);

    Logging.i(TAG, "Using capture format: " + captureFormat);
    return captureFormat;
  }

  /**
   * Same closest-size choice as for preview, but over still-picture sizes; the result is only used
   * for setPictureSize.
   */
  private static Size findClosestPictureSize(
      android.hardware.Camera.Parameters parameters, int width, int height) {
    return CameraEnumerationUtil.getClosestSupportedSize(
        Camera1Enumerator.convertSizes(parameters.getSupportedPictureSizes()), width, height);
  }

  // Computes the rotation applied to captured frames.
  private int getFrameOrientation() {
    int consider_orientation;
    // A fixed override from the compat config wins when it is above -1 for the matching facing;
    // otherwise rotation comes from sensor orientation and device rotation.
    if (orientationCompatConfig.frontFixed > -1 && !isBackCamera) {
      consider_orientation = orientationCompatConfig.frontFixed;
    } else if (orientationCompatConfig.backFixed > -1 && isBackCamera) {
      consider_orientation = orientationCompatConfig.backFixed;
    } else {
      int deviceRotation = CameraCompatUtil.getDeviceOrientation(ContextUtils.getCurrentContext());
      // Back-camera device rotation is inverted. Example: sensor 90 and device 90 on a back camera
      // gives 360-90=270, then (90+270)%360=0; on a front camera (90+90)%360=180. extraOrientation
      // is added after the modulo, so the sum is not wrapped again.
      deviceRotation = isBackCamera ? (360 - deviceRotation) : deviceRotation;
      consider_orientation = (info.orientation + deviceRotation) % 360 + extraOrientation;
      if (consider_orientation != frameOrientation) {
        Logging.w(TAG, "pre_orientation: " + frameOrientation + " , new: " + consider_orientation
                + " , device: " + deviceRotation + " , extra: " + extraOrientation + " , facing:" + ((isBackCamera) ? "back" : "front"));
        frameOrientation = consider_orientation;
      }
    }
    return consider_orientation;
  }

  /**
   * Returns null when the camera is null or getParameters throws, so every caller checks before
   * use.
   */
  private Camera.Parameters getParametersSafe(Camera camera) {
    Camera.Parameters parameters = null;
    try {
      if (camera != null) {
        parameters = camera.getParameters();
      }
    } catch (Exception e) {
      Logging.e("Camera1Session", "getParametersSafe failed, "+e.getMessage());
    }

    return parameters;
  }

  /**
   * Flags are cleared first, so a failed parameter read leaves every capability unsupported with a
   * max zoom of 0.
   */
  private void initCameraParameters() {
    mZoomValue = 0;
    mMaxZoomValue = 0;
    mFlashModeTorchSupported = false;
    mZoomModeSupported = false;
    mFocusModeSupported = false;
    mExposureModeSupported = false;
    mFDModeSupported = false;

    final Camera.Parameters parameters = getParametersSafe(camera);
    if (parameters == null) {
      Logging.e(TAG, "initCameraParameters: getParametersSafe failed");
      return;
    }

    if (parameters.isZoomSupported()) {
      mMaxZoomValue = parameters.getMaxZoom();
    }

    mZoomModeSupported = parameters.isZoomSupported();
    mExposureModeSupported = parameters.getMaxNumMeteringAreas() > 0;
    mFocusModeSupported = parameters.getMaxNumFocusAreas() > 0;
    mFDModeSupported = parameters.getMaxNumDetectedFaces() > 0;
    List<String> supportedFlashModes = parameters.getSupportedFlashModes();
    // getSupportedFlashModes returns null on cameras with no flash setting, hence the null check.
    mFlashModeTorchSupported = supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
  }

  /**
   * Must run on the camera thread, since it ends by calling startCapturing, which checks the
   * thread.
   */
  private Camera1Session(Events events, boolean captureToTexture, Context applicationContext,
      SurfaceTextureHelper surfaceTextureHelper, int cameraId, Camera camera, Camera.CameraInfo info,
      CameraCaptureFormat captureFormat, long constructionTimeNs, String compatConfigsJsonStr) {
    Logging.i(TAG, "Create new camera1 session on cameraid: " + cameraId + ", captureToTexture:" + captureToTexture);

    this.events = events;
    this.captureToTexture = captureToTexture;
    this.applicationContext = applicationContext;
    this.surfaceTextureHelper = surfaceTextureHelper;
    this.cameraId = cameraId;
    this.camera = camera;
    this.info = info;
    this.captureFormat = captureFormat;
    this.constructionTimeNs = constructionTimeNs;
    // init config
    orientationCompatConfig = CameraCompatUtil.parseOrientationCompatConfig(compatConfigsJsonStr, 1);
    isBackCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    extraOrientation = isBackCamera ? orientationCompatConfig.backExtra : orientationCompatConfig.frontExtra;

    // The texture size matches the chosen preview size, so texture frames carry the capture
    // dimensions.
    surfaceTextureHelper.setTextureSize(captureFormat.width, captureFormat.height);

    startCapturing();
  }

  private void startCapturing() {
    Logging.i(TAG, "Start capturing");
    checkIsOnCameraThread();
    initCameraParameters();

    // An AreaFocus that already exists is pointed at this camera.
    if (mAreaFocus != null) {
      mAreaFocus.setCamera(camera);
    }
    state = SessionState.RUNNING;
    // On a camera error the session stops first, then reports: eviction goes to
    // onCameraDisconnected, any other code to onCameraError with CAMERA_UNKNOWN_ERROR, or
    // CAMERA1_SERVER_DIED_ERROR for server death.
    camera.setErrorCallback(new Camera.ErrorCallback() {
      @Override
      public void onError(int error, Camera camera) {
        String errorMessage;
        CameraSession.DeviceErrorType errorType = CameraSession.DeviceErrorType.CAMERA_UNKNOWN_ERROR;
        if (error == android.hardware.Camera.CAMERA_ERROR_SERVER_DIED) {
          errorMessage = "Camera server died!";
          errorType = CameraSession.DeviceErrorType.CAMERA1_SERVER_DIED_ERROR;
        } else if (error == android.hardware.Camera.CAMERA_ERROR_UNKNOWN) {
          errorMessage = "Camera error unknown!";
        } else {
          errorMessage = "Camera error: " + error;
        }
        Logging.e(TAG, errorMessage);
        stopInternal();
        if (error == android.hardware.Camera.CAMERA_ERROR_EVICTED) {
          events.onCameraDisconnected(Camera1Session.this);
        } else {
          events.onCameraError(Camera1Session.this, errorMessage, errorType.getCode());
        }
      }
    });

    // The frame listener is installed before startPreview starts frame flow; a RuntimeException
    // from either stops the session and reports CAMERA1_SURFACE_ERROR.
    try {
      if (captureToTexture) {
        listenForTextureFrames();
      } else {
        listenForBytebufferFrames();
      }
      camera.startPreview();
    } catch (final RuntimeException e) {
      stopInternal();
      events.onCameraError(this, e.getMessage(), CameraSession.DeviceErrorType.CAMERA1_SURFACE_ERROR.getCode());
    }
  }

  @Override
  public int setFlash(boolean on) {
    Logging.i(TAG, "setFlash " + on);
    // Returns 2 at once when the cached flag says torch is unsupported, else 0; 0 only means the
    // change was posted, because the camera thread rechecks support and only logs setParameters
    // failures.
    if (mFlashModeTorchSupported) {
      cameraThreadHandler.post(() -> {
        Camera.Parameters parameters = getParametersSafe(camera);
        if (parameters == null) {
          return;
        }

        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        String flashModeTorchStr = Camera.Parameters.FLASH_MODE_TORCH;
        if (supportedFlashModes != null && supportedFlashModes.contains(flashModeTorchStr)) {
          String newFlashMode = on ? flashModeTorchStr : Camera.Parameters.FLASH_MODE_OFF;
          parameters.setFlashMode(newFlashMode);
          try {
            camera.setParameters(parameters);
          } catch (Exception e) {
            Logging.w(TAG, "setFlash failed " + e);
          }
        } else {
          Logging.w(TAG, "setFlash failed: not supported torch flash");
        }
      });
    } else {
      return 2;
    }
    return 0;
  }

  @Override
  public void setFocusAndMeteringCallback(CameraVideoCapturer.AreaFocusCallback callback) {
    Logging.i(TAG, "setFocusAndMeteringCallback " + callback);
    // Only stored; an AreaFocus that already exists keeps the callback it was given, so this must
    // be set before the first focus or metering call to reach it.
    this.mFocusCallback = callback;
  }

  @Override
  public void setFocusAreas(float x, float y) {
    Logging.i(TAG, "setFocusAreas {" + x + "," + y + "}");
    // Focus and metering share one lazily built AreaFocus bound to this camera.
    if (mAreaFocus == null) {
      mAreaFocus = new AreaFocus(this.applicationContext);
      mAreaFocus.setCamera(camera);
      mAreaFocus.setFocusCallback(mFocusCallback);
    }
    mAreaFocus.focusArea(x, y, FOCUS_AREA_SIZE, false);
  }

  @Override
  public void setMeteringAreas(float x, float y) {
    Logging.i(TAG, "setMeteringAreas {" + x + "," + y + "}");
    if (mAreaFocus == null) {
      mAreaFocus = new AreaFocus(this.applicationContext);
      mAreaFocus.setCamera(camera);
      mAreaFocus.setFocusCallback(mFocusCallback);
    }
    mAreaFocus.focusArea(x, y, METERING_AREA_SIZE, true);
  }

  @Override
  public void setZoom(int value) {
    Logging.i(TAG, "setZoom " + value);
    // A request equal to the value last applied on the camera thread does nothing.
    if (value == this.mZoomValue) {
      return;
    }

    cameraThreadHandler.post(() -> {
      try {
        Camera.Parameters parameters = getParametersSafe(camera);
        if (parameters == null) {
          return;
        }

        if (parameters.isZoomSupported()) {
          this.mZoomValue = value;
          // Clamped to 0..mMaxZoomValue: with max 60, a request of 80 applies 60 and -5 applies 0.
          // mZoomValue keeps the clamped value even if setParameters then fails.
          if (value > mMaxZoomValue) {
            this.mZoomValue = mMaxZoomValue;
          } else if (value < 0) {
            this.mZoomValue = 0;
          }

          parameters.setZoom(this.mZoomValue);
          try {
            camera.setParameters(parameters);
          } catch (Exception e) {
            Logging.w(TAG, "setZoom failed: " + e);
          }
        } else {
          Logging.w(TAG, "setZoom failed: not supported");
        }
      } catch (Exception e) {
        Logging.w(TAG, "setZoom failed: " + e);
        e.printStackTrace();
      }
    });
  }

  @Override
  public void stop() {
    Logging.i(TAG, "Stop camera1 session on camera " + cameraId);
    // Must be called on the camera thread; an already stopped session only logs.
    checkIsOnCameraThread();
    if (state != SessionState.STOPPED) {
      final long stopStartTime = System.nanoTime();
      stopInternal();
      final int stopTimeMs = (int) TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - stopStartTime);
      Logging.i(TAG, "Stop camera1 session use: " + stopTimeMs);
    }
  }

  @Override
  public int getCurrentZoom() {
    return mZoomValue;
  }

  @Override
  public int getMaxZoom() {
    return mMaxZoomValue;
  }

  @Override
  public boolean isCameraExposurePositionSupported() {
    return mExposureModeSupported;
  }

  @Override
  public boolean isCameraFaceDetectModeSupported() {
    return mFDModeSupported;
  }

  @Override
  public boolean isCameraFocusSupported() {
    return mFocusModeSupported;
  }

  @Override
  public boolean isCameraTorchSupported() {
    return mFlashModeTorchSupported;
  }

  @Override
  public boolean isCameraZoomSupported() {
    return mZoomModeSupported;
  }

  private void stopInternal() {
    Logging.i(TAG, "Stop internal");
    // AreaFocus is destroyed before the thread check and the state test, so it happens on every
    // call.
    if (mAreaFocus != null) {
      mAreaFocus.destory();
      mAreaFocus = null;
    }

    checkIsOnCameraThread();
    if (state == SessionState.STOPPED) {
      Logging.i(TAG, "Camera is already stopped");
      return;
    }

    try {
      // STOPPED is set before release so late frame callbacks and buffer returns see it and bail
      // out; onCameraClosed is still sent if stopping threw, but only once, since repeat calls
      // return above.
      state = SessionState.STOPPED;
      surfaceTextureHelper.stopListening();
      camera.stopPreview();
      camera.release();
    } catch (Exception e) {
      Logging.e(TAG, "Stop camera error: " + e.getMessage());
    }

    events.onCameraClosed(this);
    Logging.i(TAG, "Stop done");
  }

  /**
   * Reads the Parameters object create just configured, so previewInfo holds the size and fps
   * range set on that object; JSON errors are only printed and the partly filled objects are still
   * sent.
   */
  private static void reportCameraFormats(int cameraId, Camera.Parameters parameters, Events events) {
    if (parameters == null || events == null) {
      Logging.i(TAG, "report camera formats failed, paramters illegal.");
      return;
    }
    List<int[]> fps = parameters.getSupportedPreviewFpsRange();
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    // Either list being null skips the report, and no event is sent.
    if (fps == null || sizes == null) {
      Logging.i(TAG, "Get formats failed.");
      return;
    }
    JSONObject formats = new JSONObject();
    try {
      formats.put("fps",Camera1Enumerator.convertFramerates(fps));
      formats.put("size",Camera1Enumerator.convertSizes(sizes));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Camera.Size previewSize = parameters.getPreviewSize();
    int[] frameRateRange = new int[2];
    parameters.getPreviewFpsRange(frameRateRange);
    CameraFrameRateRange frameRateRange1 = new CameraFrameRateRange(frameRateRange[0], frameRateRange[1]);
    Logging.i(TAG, "width : " + previewSize.width + ", height : " + previewSize.height + ", frameRateRange : " + frameRateRange1 + ", expect: " + mRequestFPS);
    JSONObject previewInfo = new JSONObject();
    try {
      previewInfo.put("w", previewSize.width);
      previewInfo.put("h", previewSize.height);
      previewInfo.put("fps", frameRateRange1);
      previewInfo.put("expect", mRequestFPS);
    }catch (Exception e) {
      e.printStackTrace();
    }

    events.onCameraFormatsInquired(String.valueOf(cameraId), formats.toString(), previewInfo.toString());
  }

  private void listenForBytebufferFrames() {
    this.camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
      @Override
      public void onPreviewFrame(byte[] data, Camera callbackCamera) {
        Camera1Session.this.checkIsOnCameraThread();
        // Frames from another camera or after stopping are dropped without requeuing their buffer.
        if (callbackCamera != Camera1Session.this.camera) {
          Logging.e(TAG,
              "Callback from a different camera. This should never happen.");
          return;
        }

        if (Camera1Session.this.state != SessionState.RUNNING) {
          Logging.i(TAG, "Bytebuffer frame captured but camera is no longer running.");
          return;
        }

        // elapsedRealtime milliseconds converted to nanoseconds, so timestamps have millisecond
        // resolution.
        final long captureTimeNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());

        if (!Camera1Session.this.firstFrameReported) {
          Camera1Session.this.firstFrameReported = true;
        }

        // The buffer is handed back to the camera once the frame is released.
        VideoFrame.Buffer frameBuffer = new NV21Buffer(data, Camera1Session.this.captureFormat.width,
            Camera1Session.this.captureFormat.height, () -> Camera1Session.this.cameraThreadHandler.post(() -> {
              // Requeued only while running, so a buffer released after stop is not handed to a
              // released camera; with three buffers, a consumer holding three frames stalls
              // byte-buffer capture until one is released.
              if (Camera1Session.this.state == SessionState.RUNNING) {
                Camera1Session.this.camera.addCallbackBuffer(data);
              }
            }));

        final VideoFrame frame = new VideoFrame(frameBuffer, getFrameOrientation(), captureTimeNs);
        frame.setDualFrame(false);
        Camera1Session.this.events.onFrameCaptured(Camera1Session.this, frame);
        // Releases this method's reference once onFrameCaptured returns.
        frame.release();
      }
    });
  }

  private void listenForTextureFrames() {
    this.surfaceTextureHelper.startListening(frame -> {
      Camera1Session.this.checkIsOnCameraThread();
      if (Camera1Session.this.state != SessionState.RUNNING) {
        Logging.i(TAG, "Texture frame captured but camera is no longer running.");
        return;
      }

      if (!Camera1Session.this.firstFrameReported) {
        final int startTimeMs = (int) TimeUnit.NANOSECONDS.toMillis(
            System.nanoTime() - Camera1Session.this.constructionTimeNs);
        Camera1Session.this.firstFrameReported = true;
      }

      // The cast requires the helper's buffer to be a TextureBufferImpl.
      final TextureBufferImpl textureBuffer = (TextureBufferImpl)frame.getBuffer();
      // The front-facing flag and 0 go to CameraCompatUtil.createTextureBuffer, front frames are
      // marked mirrored, and the timestamp comes from the texture frame rather than the clock.
      VideoFrame.Buffer buffer = CameraCompatUtil.createTextureBuffer(textureBuffer, Camera1Session.this.info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, 0);
      final VideoFrame modifiedFrame = new VideoFrame(buffer, getFrameOrientation(), frame.getTimestampNs());
      modifiedFrame.setIsMirror(Camera1Session.this.info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
      modifiedFrame.setDualFrame(false);
      Camera1Session.this.events.onFrameCaptured(Camera1Session.this, modifiedFrame);
      // Releases the wrapped frame after delivery, as the byte-buffer path does.
      modifiedFrame.release();
    });
  }
}
