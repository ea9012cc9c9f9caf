/*
 * Extends EglRenderer so that each incoming frame first updates the cached rotated size and
 * rotation under layoutLock and fires first-frame and resolution-change events, and only then goes
 * to the base renderer. As a SurfaceHolder callback it creates the EGL surface when the holder's
 * surface appears. When the surface is destroyed it blocks the main thread until the completion
 * callback passed to releaseEglSurface has run. FPS reports from the base class go to the same
 * events object.
 */
package com.netease.lava.webrtc;

import android.view.SurfaceHolder;

/** An EglRenderer for a SurfaceHolder that reports first frame and resolution changes. */
public class SurfaceEglRenderer extends EglRenderer implements SurfaceHolder.Callback {
    private RendererCommon.RendererEvents rendererEvents;
    /**
     * Guards the flags and cached frame geometry that init resets on the main thread and onFrame
     * reads and updates.
     */
    private final Object layoutLock = new Object();
    private boolean isRenderingPaused;
    private boolean isFirstFrameRendered;
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    private int frameRotation;

    public SurfaceEglRenderer(String name) {
        super(name);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes,
                     RendererCommon.GlDrawer drawer) {
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = rendererEvents;
        // Resetting here makes the first frame after each init fire onFirstFrameRendered and a
        // resolution change again.
        synchronized (layoutLock) {
            isFirstFrameRendered = false;
            rotatedFrameWidth = 0;
            rotatedFrameHeight = 0;
            frameRotation = 0;
        }
        super.init(sharedContext, configAttributes, drawer);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Events fire before the base class handles the frame, so listeners hear of a new size
        // before that frame is drawn.
        updateFrameDimensionsAndReportEvents(frame);
        super.onFrame(frame);
    }

    @Override
    protected void onFpsReport(int receivedFps, int renderedFps) {
        // Reads the field once so both calls go to the same listener.
        RendererCommon.RendererEvents events = rendererEvents;
        if (events != null) {
            events.onReceivedFps(receivedFps);
            events.onRendererFps(renderedFps);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ThreadUtils.checkIsOnMainThread();
        createEglSurface(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ThreadUtils.checkIsOnMainThread();
        // The latch counts down from the release callback; awaiting it keeps surfaceDestroyed from
        // returning while the surface may still be in use.
        final java.util.concurrent.CountDownLatch completionLatch = new java.util.concurrent.CountDownLatch(1);
        releaseEglSurface(completionLatch::countDown);
        ThreadUtils.awaitUninterruptibly(completionLatch);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
    }

    private void updateFrameDimensionsAndReportEvents(VideoFrame frame) {
        synchronized (layoutLock) {
            // While paused, frames neither fire events nor update the cache, so a size change is
            // reported on the first frame after resuming.
            if (isRenderingPaused) {
                return;
            }
            if (!isFirstFrameRendered) {
                isFirstFrameRendered = true;
                if (rendererEvents != null) {
                    rendererEvents.onFirstFrameRendered();
                }
            }
            // Rotation is compared too: a 640x480 frame going from 0 to 180 degrees keeps its
            // rotated size but still fires. The event carries the unrotated buffer size plus the
            // rotation, and the cache stores the rotated values.
            if (rotatedFrameWidth != frame.getRotatedWidth() || rotatedFrameHeight != frame.getRotatedHeight()
                    || frameRotation != frame.getRotation()) {
                if (rendererEvents != null) {
                    rendererEvents.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(),
                            frame.getRotation());
                }
                rotatedFrameWidth = frame.getRotatedWidth();
                rotatedFrameHeight = frame.getRotatedHeight();
                frameRotation = frame.getRotation();
            }
        }
    }
}
