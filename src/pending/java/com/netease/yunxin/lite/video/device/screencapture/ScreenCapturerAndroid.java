/*
 * Captures the device screen through a MediaProjection into a VirtualDisplay whose surface is the
 * texture of a SurfaceTextureHelper, and forwards each frame that arrives in onFrame to the
 * CapturerObserver. Callers run initialize, then startCapture, which needs the static
 * intentCallback set, and may then call changeCaptureFormat; stopCapture tears everything down on
 * the helper thread. A UI-thread monitor counts frames every 500 ms: after more than 2000 ms
 * without frames it re-sends a cached I420 copy of a recent frame, and after repeated stalls it
 * recreates the display. An orientation listener resizes the display when the screen orientation
 * no longer matches the capture aspect, and onFrame drops frames whose shape disagrees with that
 * orientation.
 */
package com.netease.yunxin.lite.video.device.screencapture;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.netease.lava.webrtc.JavaI420Buffer;
import com.netease.lava.webrtc.JniCommon;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.Size;
import com.netease.lava.webrtc.SurfaceTextureHelper;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.VideoSink;
import com.netease.lava.webrtc.YuvHelper;
import com.netease.lava.webrtc.device.HardwareLevel;
import com.netease.yunxin.lite.util.ThreadUtils;
import com.netease.yunxin.lite.util.VideoUtils;
import com.netease.yunxin.lite.video.device.cameracapture.core.CapturerObserver;
import com.netease.yunxin.lite.video.device.cameracapture.core.VideoCapturer;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenCapturerAndroid implements VideoCapturer, VideoSink {
  private static final String TAG = "ScreenCapturerAndroid";
  /**
   * Public and presentation flags passed to every createVirtualDisplay call.
   */
  private static final int DISPLAY_FLAGS =
      DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC
          | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION;
  /**
   * Period of the fpsMonitor check, so one freeze period equals 500 ms.
   */
  private static final int KEEP_ALIVE_PERIOD_MS = 500;
  /**
   * When HardwareLevel.level() is above 1, every fifth accepted frame (5th, 10th, ...) is copied
   * into the cache.
   */
  private static final int CACHE_FRAME_COUNT = 5;
  /**
   * Static, so one lock is shared by all instances; it guards mCacheBuffer and the cache
   * dimensions, rotation and timestamp.
   */
  private static final Object mCacheSync = new Object();

  /**
   * Must be set before startCapture; a null value makes the projection request throw, which
   * startCapture catches and reports as onCapturerStarted(false).
   */
  public static ScreenCapturerIntentCallback intentCallback;

  /**
   * Native direct buffer from JniCommon that holds one packed I420 frame; it is freed only by
   * nativeFreeByteBuffer, when it grows or in stopCapture.
   */
  private ByteBuffer mCacheBuffer;
  private int cacheRotation;
  private long cacheTimeStamp;
  private int cacheWidth;
  private int cacheHeight;

  protected static final long NANOS_PER_MS = 1000000L;
  /**
   * Recreation is allowed only while fewer than 3 frames matching the current orientation have
   * arrived since the last orientation change or start.
   */
  private static final int ORIENTATION_FRAMES_COUNT_THRESHOLD = 3;
  /**
   * More than 2 consecutive stalled periods after the freeze threshold, i.e. a third one, triggers
   * recreation of the virtual display.
   */
  private static final int SEND_CACHE_FRAME_THRESHOLD = 2;
  /**
   * Freeze threshold: with 500 ms periods, 4 empty periods give 2000 ms, which is not above it, so
   * the 5th empty period (2500 ms) is the first to act.
   */
  private static final int SEND_CACHE_FRAME_MS = 2000;

  private final MediaProjection.Callback mediaProjectionCallback;
  /**
   * Capture size after scaling in bestScreenCaptureConfig, not the size the caller requested.
   */
  private int width;
  private int height;

  private int screenWidth;
  private int screenHeight;
  private int densityDpi;
  private MediaProjection mediaProjection;
  @Nullable private SurfaceTextureHelper surfaceTextureHelper;
  @Nullable private CapturerObserver capturerObserver;
  /**
   * Counts only frames that pass the orientation filter in onFrame.
   */
  private long numCapturedFrames;
  private Context applicationContext;
  VirtualDisplay virtualDisplay;
  @Nullable private Surface virtualDisplaySurface;

  OrientationEventListener mOrientationListener;

  VirtualDisplay.Callback virtualDisplayCallback =
      new VirtualDisplay.Callback() {
        @Override
        public void onPaused() {
          Logging.i(TAG, "VirtualDisplay onPaused!");
        }

        @Override
        public void onStopped() {
          Logging.i(TAG, "VirtualDisplay onStopped!");
        }

        @Override
        public void onResumed() {
          Logging.i(TAG, "VirtualDisplay onResumed!");
        }
      };

  /**
   * Last Configuration orientation seen by the listener; it starts at 0 (undefined), so onFrame
   * accepts every frame until the listener first reports.
   */
  private int tmpOrientation;
  /**
   * Frames accepted since the last orientation change; onFrame increments it only while it is at
   * most 3, so it stops at 4.
   */
  private int orientationFramesCount;
  private final Object orientationLock = new Object();

  private boolean isDisposed = false;
  /**
   * Stored only so it can be passed back into changeCaptureFormat by the monitor and the
   * orientation listener.
   */
  private int ignoredFPS;
  private volatile boolean mStarted = false;
  /**
   * While true, changeCaptureFormat takes the release-and-recreate path even on API 34 and above.
   */
  private volatile boolean isScreenCaptureFreezed = false;
  private final Object monitorLock = new Object();
  /**
   * Guarded by monitorLock; fpsMonitor reschedules itself only while this is true.
   */
  private boolean monitorRunning = false;

  private KeepAliveStatistics statistics = new KeepAliveStatistics();

  private final Runnable fpsMonitor =
      new Runnable() {
        // Stalled periods past the freeze threshold; any period with frames resets it.
        private int deliverCachedBufferCount = 0;
        private int freezePeriodCount;
        // Stall time already added to the cached timestamp, so each delivery advances it only by
        // the new stall time.
        private int deliveredFreezeMs = 0;
        @Override
        public void run() {
          int frameCount = statistics.getAndResetFrameCount();
          if (frameCount == 0) {
            freezePeriodCount++;
            // Example: 5 empty periods give 5 * 500 = 2500 ms, which is above 2000, so this branch
            // runs on the 5th empty period and on each empty one after it.
            if ((freezePeriodCount * KEEP_ALIVE_PERIOD_MS) > SEND_CACHE_FRAME_MS) {
              // Uses the same hardware condition as onFrame's caching, so there is a cached frame
              // to send only on such devices.
              if (mStarted && HardwareLevel.level() > 1) {
                Logging.i(
                    TAG,
                    "Screen Capture freeze ,sending Cached frame."
                        + " width: "
                        + width
                        + " height: "
                        + height
                        + " orientationFramesCount: "
                        + orientationFramesCount
                        + " deliverCachedBufferCount: "
                        + deliverCachedBufferCount);
                // Example: at 5 empty periods freezeMs is 2500 and 0 was delivered, so the
                // timestamp moves 2500 ms; at 6 periods it moves 3000 - 2500 = 500 ms.
                int freezeMs = freezePeriodCount * KEEP_ALIVE_PERIOD_MS;
                deliverCachedBuffer(freezeMs - deliveredFreezeMs);
                deliveredFreezeMs = freezeMs;
              }
              // Incremented even when nothing was delivered, so recreation can still be reached
              // while not started.
              deliverCachedBufferCount++;
              // 连续发送超过2次缓存帧，屏幕捕获进入假死状态
              if (mStarted
                  && (deliverCachedBufferCount > SEND_CACHE_FRAME_THRESHOLD)
                  && ((orientationFramesCount < ORIENTATION_FRAMES_COUNT_THRESHOLD))) {
                // Recreation runs on the UI thread and blocks there, since changeCaptureFormat
                // waits for the helper thread to finish.
                deliverCachedBufferCount = 0;
                // 尝试唤醒捕获画面
                isScreenCaptureFreezed = true;
                Logging.w(TAG, "Screen Capture freeze . Try to recreate!");
                changeCaptureFormat(width, height, ignoredFPS);
                isScreenCaptureFreezed = false;
              }
            }
          } else {
            // Any frame in the period ends the stall and clears all three counters.
            freezePeriodCount = 0;
            deliverCachedBufferCount = 0;
            deliveredFreezeMs = 0;
          }
          // Reschedules itself on the UI thread until stopCapture clears monitorRunning, keeping at
          // most one pending post. The counters above live in this runnable and persist across
          // start and stop.
          synchronized (monitorLock) {
            if (monitorRunning) {
              ThreadUtils.getUiThreadHandler().removeCallbacks(this);
              ThreadUtils.runOnUiThreadDelay(this, KEEP_ALIVE_PERIOD_MS);
            }
          }
        }
      };

  /**
   * The projection itself is obtained in startCapture through intentCallback; the callback kept
   * here is registered on it there and unregistered in stopCapture.
   */
  public ScreenCapturerAndroid(
      Intent mediaProjectionPermissionResultData, MediaProjection.Callback callback) {
    this.mediaProjectionCallback = callback;
  }

  /**
   * Records the real screen size and density, then scales the requested size with
   * VideoUtils.scaleSizeWithAlignment into width and height; null metrics leave all previous
   * values unchanged.
   */
  private void bestScreenCaptureConfig(DisplayMetrics displayMetrics, int width, int height) {
    if (displayMetrics == null) {
      return;
    }
    screenWidth = displayMetrics.widthPixels;
    screenHeight = displayMetrics.heightPixels;
    densityDpi = displayMetrics.densityDpi;
    Size scaledSize = VideoUtils.scaleSizeWithAlignment(screenWidth, screenHeight, width, height);
    this.width = scaledSize.width;
    this.height = scaledSize.height;
    Logging.i(
        TAG,
        " best screen Capture config "
            + " W: "
            + this.width
            + " H: "
            + this.height
            + " Screen: dpi "
            + densityDpi
            + " W: "
            + screenWidth
            + " H: "
            + screenHeight
            + " requestW: "
            + width
            + " requestH: "
            + height);
  }

  /**
   * Copies a frame into mCacheBuffer as packed I420 so deliverCachedBuffer can replay it while the
   * screen stalls.
   */
  private void cacheFrameBuffer(VideoFrame videoFrame) {
    if (videoFrame == null) {
      Logging.e(TAG, "input frame is null!");
      return;
    }
    synchronized (mCacheSync) {
      // Width * height * 3 / 2 is the I420 size; for 720x1280 that is 2764800 / 2 = 1382400 bytes.
      int rgbaLength = videoFrame.getBuffer().getWidth() * videoFrame.getBuffer().getHeight() * 3;
      int newExpectedSize = rgbaLength / 2;

      // Grow the cache when the frame resolution increases.
      if (mCacheBuffer != null && mCacheBuffer.capacity() < newExpectedSize) {
        Logging.i(
            TAG,
            "Reallocate byteBuffer from " + mCacheBuffer.capacity() + " to " + newExpectedSize);
        JniCommon.nativeFreeByteBuffer(mCacheBuffer);
        mCacheBuffer = JniCommon.nativeAllocateByteBuffer(newExpectedSize);
      } else if (mCacheBuffer == null) {
        // first allocate byteBuffer
        Logging.i(TAG, "allocate byteBuffer: " + newExpectedSize);
        mCacheBuffer = JniCommon.nativeAllocateByteBuffer(newExpectedSize);
      }

      cacheRotation = videoFrame.getRotation();
      cacheTimeStamp = videoFrame.getTimestampNs();
      cacheWidth = videoFrame.getBuffer().getWidth();
      cacheHeight = videoFrame.getBuffer().getHeight();
      // toI420 returns a buffer that must be released after the copy.
      final VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
      // Resets the position and limit that deliverCachedBuffer leaves moved, so the copy starts at
      // 0 with full capacity.
      mCacheBuffer.clear();

      // Writes the Y, U and V planes back to back, the layout deliverCachedBuffer slices apart.
      YuvHelper.I420Copy(
          i420Buffer.getDataY(),
          i420Buffer.getStrideY(),
          i420Buffer.getDataU(),
          i420Buffer.getStrideU(),
          i420Buffer.getDataV(),
          i420Buffer.getStrideV(),
          mCacheBuffer,
          videoFrame.getBuffer().getWidth(),
          videoFrame.getBuffer().getHeight());
      i420Buffer.release();
    }
  }

  /**
   * dispose only sets the flag, so after it every method that calls this throws.
   */
  private void checkNotDisposed() {
    if (this.isDisposed) {
      throw new RuntimeException("capturer is disposed.");
    }
  }

  /**
   * Needs surfaceTextureHelper and mediaProjection set; the old surface is released before a new
   * one wraps the same texture, and display callbacks run on the helper's handler.
   */
  private void createVirtualDisplay() {
    surfaceTextureHelper.setTextureSize(width, height);
    if (virtualDisplaySurface != null) {
      virtualDisplaySurface.release();
    }
    virtualDisplaySurface = new Surface(this.surfaceTextureHelper.getSurfaceTexture());
    this.virtualDisplay =
        this.mediaProjection.createVirtualDisplay(
            "NERTC_ScreenCapture",
            this.width,
            this.height,
            this.densityDpi,
            DISPLAY_FLAGS,
            virtualDisplaySurface,
            this.virtualDisplayCallback,
            this.surfaceTextureHelper.getHandler());
  }

  /**
   * getRealMetrics reports the full display size, including areas used by system decorations.
   */
  private DisplayMetrics getDisplayMetrics() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    WindowManager mWindowManager =
        (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
    mWindowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
    return displayMetrics;
  }

  /**
   * Creates and enables the listener on the helper thread, blocking the caller until that is done.
   */
  private void listenOrientationChange() {
    com.netease.lava.webrtc.ThreadUtils.invokeAtFrontUninterruptibly(
        this.surfaceTextureHelper.getHandler(),
        new Runnable() {
          @Override
          public void run() {
            mOrientationListener =
                new OrientationEventListener(
                    applicationContext, SensorManager.SENSOR_DELAY_NORMAL) {
                  @Override
                  public void onOrientationChanged(final int ori) {
                    // The sensor angle is not used; only a change in the configuration orientation
                    // passes the check below.
                    int newOrientation =
                        applicationContext.getResources().getConfiguration().orientation;
                    synchronized (orientationLock) {
                      if (tmpOrientation == newOrientation) {
                        return;
                      }
                      tmpOrientation = newOrientation;
                      // Reset so the monitor does not recreate the display until 3 frames match
                      // the new orientation.
                      orientationFramesCount = 0;
                    }
                    // Resizes only when the current capture aspect contradicts the new
                    // orientation; changeCaptureFormat rescales against the new real metrics.
                    switch (newOrientation) {
                      case Configuration.ORIENTATION_LANDSCAPE:
                        if (width < height) {
                          changeCaptureFormat(width, height, ignoredFPS);
                        }
                        break;
                      case Configuration.ORIENTATION_PORTRAIT:
                        if (width > height) {
                          changeCaptureFormat(width, height, ignoredFPS);
                        }
                        break;
                      default:
                        Logging.w(TAG, " orientation " + newOrientation);
                        break;
                    }
                  }
                };
            mOrientationListener.enable();
          }
        });
  }

  /**
   * API 34 path: resizes the display in place and attaches a new surface, releasing the old one
   * only after the display points at the new one.
   */
  @RequiresApi(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
  private void resizeVirtualDisplay() {
    if (virtualDisplay == null || surfaceTextureHelper == null) return;
    surfaceTextureHelper.setTextureSize(width, height);
    virtualDisplay.resize(width, height, densityDpi);
    Surface previousSurface = virtualDisplaySurface;
    virtualDisplaySurface = new Surface(this.surfaceTextureHelper.getSurfaceTexture());
    virtualDisplay.setSurface(virtualDisplaySurface);
    if (previousSurface != null) {
      previousSurface.release();
    }
  }

  @Override
  public synchronized void changeCaptureFormat(int width, int height, int fps) {
    checkNotDisposed();
    ignoredFPS = fps;
    bestScreenCaptureConfig(getDisplayMetrics(), width, height);
    com.netease.lava.webrtc.ThreadUtils.invokeAtFrontUninterruptibly(
        this.surfaceTextureHelper.getHandler(),
        new Runnable() {
          @Override
          public void run() {
            try {
              // A frozen capture always gets a fresh display, since resizing is used only when not
              // frozen.
              if (Build.VERSION.SDK_INT >= 34 && !isScreenCaptureFreezed) {
                resizeVirtualDisplay();
              } else {
                virtualDisplay.release();
                // Recreate the display with the new size
                createVirtualDisplay();
              }
            } catch (RuntimeException e) {
              Logging.e(TAG, "Exception happened on virtualDisplay!");
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Wraps the cached bytes as an I420 frame without copying and hands it to the observer with an
   * advanced timestamp.
   */
  public void deliverCachedBuffer(long frameDeliverTime) {
    // Checked before taking the lock; stopCapture frees the buffer and sets it to null.
    if (mCacheBuffer == null) {
      Logging.e(TAG, "Cached buffer is null!");
      return;
    }
    synchronized (mCacheSync) {
      // Example 720x1280: Y is 921600 bytes, each chroma plane 360 * 640 = 230400, U spans 921600
      // to 1152000 and V 1152000 to 1382400, matching the allocation.
      final int chromaHeight = (cacheHeight + 1) / 2;
      final int chromaWidth = (cacheWidth + 1) / 2;
      final int ySize = cacheWidth * cacheHeight;
      final int uvSize = chromaWidth * chromaHeight;
      final int frameSize = ySize + uvSize;

      // Each slice is a view over mCacheBuffer; position and limit are left moved, which
      // cacheFrameBuffer undoes with clear.
      mCacheBuffer.position(0);
      mCacheBuffer.limit(ySize);
      ByteBuffer dataY = mCacheBuffer.slice();

      mCacheBuffer.position(ySize);
      mCacheBuffer.limit(frameSize);
      ByteBuffer dataU = mCacheBuffer.slice();

      mCacheBuffer.position(frameSize);
      mCacheBuffer.limit(frameSize + uvSize);
      ByteBuffer dataV = mCacheBuffer.slice();

      // The release callback only logs; the bytes stay owned by mCacheBuffer until stopCapture
      // frees them.
      JavaI420Buffer javaI420Buffer =
          JavaI420Buffer.wrap(
              cacheWidth,
              cacheHeight,
              dataY,
              cacheWidth,
              dataU,
              chromaWidth,
              dataV,
              chromaWidth,
              () ->
                  Logging.d(
                      TAG,
                      "trying to release cached screen buffer,cached buffer should be release when"
                          + " stopCapture!"));

      // Advances the cached timestamp by the given time, converted from ms to ns, and keeps the
      // result. Repeated deliveries therefore keep moving forward, each by the time passed in.
      cacheTimeStamp = cacheTimeStamp + NANOS_PER_MS * frameDeliverTime;
      VideoFrame cachedVideoFrame = new VideoFrame(javaI420Buffer, cacheRotation, cacheTimeStamp);
      // Called under mCacheSync from the UI thread, so caching from onFrame waits until the
      // observer returns.
      capturerObserver.onFrameCaptured(cachedVideoFrame);
    }
  }

  @Override
  public synchronized void dispose() {
    // Releases nothing; since stopCapture also checks the flag, resources must be released by
    // stopCapture before this is called.
    isDisposed = true;
  }

  @Override
  public synchronized void initialize(
      final SurfaceTextureHelper surfaceTextureHelper,
      final Context applicationContext,
      final CapturerObserver capturerObserver) {
    checkNotDisposed();
    if (capturerObserver == null) {
      throw new RuntimeException("capturerObserver not set.");
    }
    this.capturerObserver = capturerObserver;

    if (surfaceTextureHelper == null) {
      throw new RuntimeException("surfaceTextureHelper not set.");
    } else {
      this.surfaceTextureHelper = surfaceTextureHelper;
    }
    if (applicationContext == null) {
      throw new RuntimeException("applicationContext not set.");
    }
    this.applicationContext = applicationContext;
  }

  @Override
  public void onFrame(VideoFrame frame) {
    if (!mStarted) return;
    synchronized (orientationLock) {
      int frameWidth = frame.getBuffer().getWidth();
      int frameHeight = frame.getBuffer().getHeight();

      if ((tmpOrientation == Configuration.ORIENTATION_PORTRAIT && (frameWidth > frameHeight))
          || (tmpOrientation == Configuration.ORIENTATION_LANDSCAPE
              && (frameWidth < frameHeight))) {
        Logging.w(
            TAG,
            " orientation: "
                + tmpOrientation
                + " width: "
                + frameWidth
                + " height: "
                + frameHeight);
        return;
      } else {
        if (orientationFramesCount <= ORIENTATION_FRAMES_COUNT_THRESHOLD)
          orientationFramesCount++;
      }
    }
    // Only accepted frames feed the monitor's count and the caching.
    ++numCapturedFrames;

    statistics.addFrame();

    if (numCapturedFrames % CACHE_FRAME_COUNT == 0 && HardwareLevel.level() > 1) {
      cacheFrameBuffer(frame);
    }

    capturerObserver.onFrameCaptured(frame);
  }

  @Override
  public synchronized void startCapture(int width, int height, int fps) {
    Logging.i(TAG, "startCapture");
    checkNotDisposed();
    ignoredFPS = fps;
    bestScreenCaptureConfig(getDisplayMetrics(), width, height);
    surfaceTextureHelper.startListening(this);

    synchronized (monitorLock) {
      monitorRunning = true;
      ThreadUtils.runOnUiThreadDelay(fpsMonitor, KEEP_ALIVE_PERIOD_MS);
    }

    try {
      mediaProjection = intentCallback.onScreenCapturerNeedIntent();
      // A null projection returns without calling onCapturerStarted, and mStarted stays false, so
      // onFrame drops all frames.
      if (mediaProjection == null) return;
      mediaProjection.registerCallback(this.mediaProjectionCallback, surfaceTextureHelper.getHandler());
      createVirtualDisplay();
    } catch (Exception e) {
      e.printStackTrace();
      capturerObserver.onCapturerStarted(false);
      return;
    }

    // mStarted is set last so onFrame accepts frames only once the display and the orientation
    // listener exist.
    orientationFramesCount = 0;
    capturerObserver.onCapturerStarted(true);
    listenOrientationChange();
    mStarted = true;
    isScreenCaptureFreezed = false;
  }

  @Override
  public synchronized void stopCapture() {
    Logging.i(TAG, "stopCapture");
    checkNotDisposed();
    mStarted = false;
    synchronized (monitorLock) {
      monitorRunning = false;
      ThreadUtils.getUiThreadHandler().removeCallbacks(this.fpsMonitor);
    }
    com.netease.lava.webrtc.ThreadUtils.invokeAtFrontUninterruptibly(
        this.surfaceTextureHelper.getHandler(),
        new Runnable() {
          @Override
          public void run() {
            // surfaceTextureHelper and capturerObserver become null here, so initialize must run
            // again before the next startCapture.
            if (surfaceTextureHelper != null) {
              surfaceTextureHelper.stopListening();
              surfaceTextureHelper = null;
            }
            if (capturerObserver != null) {
              capturerObserver.onCapturerStopped();
              capturerObserver = null;
            }
            try {
              if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
              }
              if (virtualDisplaySurface != null) {
                virtualDisplaySurface.release();
                virtualDisplaySurface = null;
              }
              if (mediaProjection != null) {
                // intentCallback is told to stop before the projection callback is unregistered.
                intentCallback.stopScreenCapture();
                mediaProjection.unregisterCallback(mediaProjectionCallback);
                mediaProjection = null;
              }
              if (mOrientationListener != null) {
                mOrientationListener.disable();
                mOrientationListener = null;
              }
              if (mCacheBuffer != null) {
                JniCommon.nativeFreeByteBuffer(mCacheBuffer);
                mCacheBuffer = null;
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Static, so the callback is shared by every instance.
   */
  public static void setIntentCallback(ScreenCapturerIntentCallback intentCallback) {
    ScreenCapturerAndroid.intentCallback = intentCallback;
  }

  /**
   * onScreenCapturerNeedIntent returns the projection, or null to abandon the start;
   * stopScreenCapture is called from stopCapture only when a projection is held.
   */
  public interface ScreenCapturerIntentCallback {
    MediaProjection onScreenCapturerNeedIntent();

    void stopScreenCapture();
  }

  public long getNumCapturedFrames() {
    return numCapturedFrames;
  }

  @Override
  public boolean isScreencast() {
    return true;
  }

  /**
   * Frame counter shared by onFrame on the helper thread and fpsMonitor on the UI thread, hence
   * the synchronized methods.
   */
  private static class KeepAliveStatistics {
    private int frameCount = 0;

    synchronized void addFrame() {
      frameCount += 1;
    }

    /**
     * Reads and clears in one locked step, so no frame is counted twice or lost between periods.
     */
    synchronized int getAndResetFrameCount() {
      final int capturedFrameCount = frameCount;
      frameCount = 0;
      return capturedFrameCount;
    }
  }
}
