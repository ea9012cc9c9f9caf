/*
 * A TextureView that passes incoming video frames to a SurfaceEglRenderer, which draws them onto
 * the view's SurfaceTexture, and that sizes itself to the frame's rotated dimensions. The
 * constructors create the renderer and register the view as its own surface texture listener. init
 * must then run on the main thread before frames are forwarded, and release stops forwarding
 * again. Surface creation and destruction callbacks create and tear down the EGL surface.
 * Resolution changes feed rotatedFrameWidth and rotatedFrameHeight, which onMeasure reads, while
 * onLayout passes the resulting aspect ratio back to the renderer.
 */
package com.netease.yunxin.lite.video.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglRenderer;
import com.netease.lava.webrtc.GlRectDrawer;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.lava.webrtc.SurfaceEglRenderer;
import com.netease.lava.webrtc.ThreadUtils;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.VideoSink;

import java.util.concurrent.CountDownLatch;

public class TextureViewRenderer extends TextureView
    implements TextureView.SurfaceTextureListener, VideoSink, RendererCommon.RendererEvents {

  private static final String TAG = "TextureViewRenderer";

  /**
   * Optional listener that receives the forwarded renderer events; it stays null until init, so
   * every forwarding method checks it first.
   */
  private RendererCommon.RendererEvents rendererEvents;

  private SurfaceEglRenderer eglRenderer;

  /**
   * Prefix for every log line from logD. It comes from the view id's entry name, or from
   * setLogName, which replaces it.
   */
  private String resourceName;
  private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure =
      new RendererCommon.VideoLayoutMeasure();

  /**
   * Starts true, so frames that arrive before init are dropped. It is volatile so that a write
   * made by init or release on one thread is seen by onFrame running on another.
   */
  private volatile boolean hadReleased = true;

  public TextureViewRenderer(Context context) {
    super(context);
    setup();
  }

  public TextureViewRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup();
  }

  /**
   * Returns an empty string when the view's id has no resource entry (getResourceEntryName throws
   * NotFoundException), for example for a view built in code without an id.
   */
  private String getResourceName() {
    try {
      return getResources().getResourceEntryName(getId());
    } catch (Resources.NotFoundException e) {
      return "";
    }
  }

  private void logD(String string) {
    Logging.d(TAG, resourceName + string);
  }

  /**
   * Runs the task right away when called on the main thread and otherwise posts it to the view, so
   * the field writes and requestLayout always happen on the UI thread.
   */
  private void postOrRun(Runnable r) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      r.run();
    } else {
      post(r);
    }
  }

  private void setup() {
    // The name must be resolved before the renderer is built, because the renderer takes it as its
    // name.
    resourceName = getResourceName();
    eglRenderer = new SurfaceEglRenderer(resourceName);
    setSurfaceTextureListener(this);
  }

  public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
    eglRenderer.addFrameListener(listener, scale);
  }

  public void addFrameListener(
      EglRenderer.FrameListener listener, float scale, RendererCommon.GlDrawer drawer) {
    eglRenderer.addFrameListener(listener, scale, drawer);
  }

  public void clearImage() {
    eglRenderer.clearImage();
  }

  public int getRenderTime() {
    return eglRenderer.getRenderTime();
  }

  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    // Uses the CONFIG_PLAIN_3 attributes and a new GlRectDrawer as defaults.
    init(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN_3, new GlRectDrawer());
  }

  /**
   * Initialize this class, sharing resources with |sharedContext|. The custom |drawer| will be
   * used for drawing frames on the EGLSurface.
   */
  public void init(
      EglBase.Context sharedContext,
      RendererCommon.RendererEvents rendererEvents,
      int[] configAttributes,
      RendererCommon.GlDrawer drawer) {
    ThreadUtils.checkIsOnMainThread();
    this.rendererEvents = rendererEvents;
    // Clears the previous stream's size so onMeasure measures with 0x0 until the first resolution
    // callback arrives.
    rotatedFrameWidth = 0;
    rotatedFrameHeight = 0;
    eglRenderer.init(sharedContext, this, configAttributes, drawer);
    // Cleared only after eglRenderer.init returns, so onFrame never forwards a frame to a renderer
    // that has not been initialised.
    hadReleased = false;
  }

  @Override
  public void onFirstFrameRendered() {
    if (rendererEvents != null) {
      rendererEvents.onFirstFrameRendered();
    }
  }

  @Override
  public void onFrame(VideoFrame frame) {
    if (!hadReleased) {
      eglRenderer.onFrame(frame);
    }
  }

  @Override
  public void onFrameResolutionChanged(
      final int videoWidth, final int videoHeight, final int rotation) {
    if (rendererEvents != null) {
      rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
    }
    // Swaps width and height for 90 and 270 degrees; for example, 640x480 at rotation 90 becomes
    // 480x640, while rotation 180 keeps 640x480.
    int rotatedWidth = rotation == 0 || rotation == 180 ? videoWidth : videoHeight;
    int rotatedHeight = rotation == 0 || rotation == 180 ? videoHeight : videoWidth;
    postOrRun(
        () -> {
          rotatedFrameWidth = rotatedWidth;
          rotatedFrameHeight = rotatedHeight;
          requestLayout();
        });
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    ThreadUtils.checkIsOnMainThread();
    // The width-to-height ratio of the laid-out view; 1080x1920 gives 0.5625. A zero height yields
    // Infinity or NaN in float division rather than an exception.
    eglRenderer.setLayoutAspectRatio((right - left) / (float) (bottom - top));
  }

  /**
   * Written by init and by the task posted from onFrameResolutionChanged, both on the main thread,
   * and read by onMeasure.
   */
  private int rotatedFrameWidth;
  private int rotatedFrameHeight;

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    ThreadUtils.checkIsOnMainThread();
    Point size =
        videoLayoutMeasure.measure(widthSpec, heightSpec, rotatedFrameWidth, rotatedFrameHeight);
    setMeasuredDimension(size.x, size.y);
    logD("onMeasure(). New size: " + size.x + "x" + size.y);
  }

  public void onReceivedFps(int fps) {
    if (rendererEvents != null) {
      rendererEvents.onReceivedFps(fps);
    }
  }

  @Override
  public void onRenderError(String error) {
    if (rendererEvents != null) {
      rendererEvents.onRenderError(error);
    }
  }

  @Override
  public void onRendererFps(int fps) {
    if (rendererEvents != null) {
      rendererEvents.onRendererFps(fps);
    }
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    ThreadUtils.checkIsOnMainThread();
    eglRenderer.createEglSurface(surface);
    logD("onSurfaceTextureAvailable: " + " size: " + width + "x" + height);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    logD("surfaceDestroyed");
    ThreadUtils.checkIsOnMainThread();
    final CountDownLatch completionLatch = new CountDownLatch(1);
    // The latch is counted down by the renderer's completion callback; waiting on it keeps this
    // callback from returning until the EGL surface is released. Returning true then lets
    // TextureView release the SurfaceTexture itself.
    eglRenderer.releaseEglSurface(completionLatch::countDown);
    ThreadUtils.awaitUninterruptibly(completionLatch);
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    logD("onSurfaceTextureSizeChanged: " + " size: " + width + "x" + height);
  }

  public void release() {
    // The flag is set before the renderer is released, so onFrame stops forwarding first. It is
    // set again only by init.
    hadReleased = true;
    eglRenderer.release();
  }

  public void removeFrameListener(EglRenderer.FrameListener listener) {
    eglRenderer.removeFrameListener(listener);
  }

  public void setLogName(String name) {
    // Replaces the id-based prefix; for example, name "42" gives "uid: 42 :".
    this.resourceName = "uid: " + name + " :";
    if (eglRenderer != null) {
      eglRenderer.setName(resourceName);
    }
  }

  public void setMirror(boolean mirror) {
    eglRenderer.setMirror(mirror);
  }

  public void setReportFpsInterval(long fpsInterval) {
    if (eglRenderer != null) {
      eglRenderer.setReportFpsInterval(fpsInterval);
    }
  }

  public void setScalingType(RendererCommon.ScalingType scalingType) {
    ThreadUtils.checkIsOnMainThread();
    videoLayoutMeasure.setScalingType(scalingType);
    // Triggers a new onMeasure so the new scaling rule takes effect.
    requestLayout();
  }

  public void setScalingType(
      RendererCommon.ScalingType scalingTypeMatchOrientation,
      RendererCommon.ScalingType scalingTypeMismatchOrientation) {
    ThreadUtils.checkIsOnMainThread();
    // The first type is used when frame and layout orientation match, the second when they differ;
    // both are held in videoLayoutMeasure.
    videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
    requestLayout();
  }

  public boolean isReleased() {
    // Also true before the first init, not only after release.
    return hadReleased;
  }
}
