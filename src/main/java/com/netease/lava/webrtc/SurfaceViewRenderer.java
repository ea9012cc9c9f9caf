/*
 * A SurfaceView that hands frames to a SurfaceEglRenderer and registers itself as that renderer's
 * events listener. It passes every event on to the caller's listener, and on a resolution change
 * it stores the rotated frame size on the main thread and requests layout. onMeasure feeds that
 * size to VideoLayoutMeasure, and onLayout sends the resulting aspect ratio back to the renderer.
 * This view's own holder callbacks are empty; the renderer, registered on the same holder, creates
 * and releases the EGL surface.
 */
package com.netease.lava.webrtc;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** A SurfaceView that renders VideoFrames through a SurfaceEglRenderer and sizes itself to them. */
public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback, VideoSink,
        RendererCommon.RendererEvents {
    private static final String TAG = "SurfaceViewRenderer";

    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();
    private final SurfaceEglRenderer eglRenderer;
    private RendererCommon.RendererEvents rendererEvents;
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    /**
     * Starts true, becomes false after init and true again after release; isReleased reports it.
     */
    private boolean released = true;

    public SurfaceViewRenderer(Context context) {
        super(context);
        // The renderer's name comes from the view id's resource entry, or is empty when that
        // lookup fails.
        eglRenderer = new SurfaceEglRenderer(getResourceName());
        getHolder().addCallback(this);
        // Both objects receive the holder's callbacks; only the renderer acts on them.
        getHolder().addCallback(eglRenderer);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        eglRenderer = new SurfaceEglRenderer(getResourceName());
        getHolder().addCallback(this);
        getHolder().addCallback(eglRenderer);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        // Uses the plain EGL config and a GlRectDrawer when the caller supplies neither.
        init(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes,
                     RendererCommon.GlDrawer drawer) {
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = rendererEvents;
        // With zero sizes, onMeasure takes all the space offered until the first resolution event
        // arrives.
        rotatedFrameWidth = 0;
        rotatedFrameHeight = 0;
        // The renderer reports to this view rather than straight to the caller, so the view can
        // update its layout before forwarding.
        eglRenderer.init(sharedContext, this, configAttributes, drawer);
        released = false;
    }

    public void release() {
        eglRenderer.release();
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        eglRenderer.addFrameListener(listener, scale);
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        eglRenderer.removeFrameListener(listener);
    }

    public void setMirror(boolean mirror) {
        eglRenderer.setMirror(mirror);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();
        videoLayoutMeasure.setScalingType(scalingType);
        // Re-measures so the new scaling type takes effect at once.
        requestLayout();
    }

    public void setLogName(String name) {
        eglRenderer.setName(name);
    }

    public void setReportFpsInterval(long intervalMs) {
        eglRenderer.setReportFpsInterval(intervalMs);
    }

    public int getRenderTime() {
        return eglRenderer.getRenderTime();
    }

    public void clearImage() {
        eglRenderer.clearImage();
    }

    @Override
    public void onFrame(VideoFrame frame) {
        eglRenderer.onFrame(frame);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ThreadUtils.checkIsOnMainThread();
        Point size = videoLayoutMeasure.measure(widthSpec, heightSpec, rotatedFrameWidth, rotatedFrameHeight);
        setMeasuredDimension(size.x, size.y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        // Skips a zero-height layout to avoid dividing by zero; a 1080x540 layout sends 2.0.
        if (bottom > top) {
            eglRenderer.setLayoutAspectRatio((right - left) / (float) (bottom - top));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId());
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onFirstFrameRendered() {
        if (rendererEvents != null) {
            rendererEvents.onFirstFrameRendered();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (rendererEvents != null) {
            rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
        // 90 and 270 swap the dimensions: 640x480 at 90 degrees lays out as 480x640.
        int rotatedWidth = rotation == 0 || rotation == 180 ? videoWidth : videoHeight;
        int rotatedHeight = rotation == 0 || rotation == 180 ? videoHeight : videoWidth;
        // Writes the fields on the main thread, where onMeasure reads them, whether or not the
        // event arrived there.
        postOrRun(() -> {
            rotatedFrameWidth = rotatedWidth;
            rotatedFrameHeight = rotatedHeight;
            requestLayout();
        });
    }

    @Override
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

    private void postOrRun(Runnable r) {
        // Runs inline on the main thread; from any other thread it goes through the view's post.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            post(r);
        }
    }
}
