/*
 * Renders incoming video frames onto an EGL window surface from one dedicated handler thread, and
 * can also hand out snapshots as bitmaps. Callers on any thread use onFrame to store only the
 * newest frame, and each call posts a render task. That task draws the frame with the aspect and
 * mirror settings, swaps buffers, serves one-shot frame listeners and updates frame-rate
 * statistics. init must run first, and release ends the thread. After release, renderThreadHandler
 * is null, so later posts and frames are dropped.
 */
package com.netease.lava.webrtc;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

/** Renders VideoFrames into an EGL surface on its own thread. */
public class EglRenderer implements VideoSink {

    /**
     * Called on the render thread once per registration with a copy of a rendered frame, or with
     * null when the scaled size truncates to zero.
     */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    /**
     * Holds one pending snapshot request: the scale applies to the rotated frame size, and the
     * drawer is used for the offscreen draw.
     */
    private static class FrameListenerAndParams {
        final FrameListener listener;
        final float scale;
        final RendererCommon.GlDrawer drawer;

        FrameListenerAndParams(FrameListener listener, float scale, RendererCommon.GlDrawer drawer) {
            this.listener = listener;
            this.scale = scale;
            this.drawer = drawer;
        }
    }

    protected String name;
    private final Object handlerLock = new Object();
    /**
     * Null before init and after release; its null-ness is the running flag that every post checks
     * under handlerLock.
     */
    private Handler renderThreadHandler;
    /**
     * Read and changed only by tasks on the render thread, so it needs no lock of its own.
     */
    private final ArrayList<FrameListenerAndParams> frameListeners = new ArrayList<>();
    private EglBase eglBase;
    private RendererCommon.GlDrawer drawer;
    private final VideoFrameDrawer frameDrawer = new VideoFrameDrawer();
    private final Object frameLock = new Object();
    /**
     * At most one retained frame waiting to be drawn; guarded by frameLock.
     */
    private VideoFrame pendingFrame;
    private final Object layoutLock = new Object();
    /**
     * Zero means the frame's own aspect ratio is used, so nothing is cropped.
     */
    private float layoutAspectRatio;
    private volatile boolean mirror;
    private long reportFpsIntervalMs = 4000;
    private long statisticsStartMs;
    private int framesReceived;
    private int framesRendered;
    private volatile int renderTimeMs;

    public EglRenderer(String name) {
        this.name = name;
    }

    /**
     * Throws if called twice without release in between; the renderer cannot be re-initialized
     * while it is running.
     */
    public void init(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        synchronized (handlerLock) {
            if (renderThreadHandler != null) {
                throw new IllegalStateException(name + "Already initialized");
            }
            this.drawer = drawer;
            HandlerThread renderThread = new HandlerThread(name + "EglRenderer");
            renderThread.start();
            renderThreadHandler = new Handler(renderThread.getLooper());
            // The EGL context is made by a task on the render thread, where all later GL calls for
            // this renderer run.
            ThreadUtils.invokeAtFrontUninterruptibly(renderThreadHandler, () -> {
                eglBase = EglBaseFactory.create(sharedContext, configAttributes);
                return null;
            });
            statisticsStartMs = SystemClock.elapsedRealtime();
        }
    }

    public void createEglSurface(Surface surface) {
        createEglSurfaceInternal(surface);
    }

    public void createEglSurface(SurfaceTexture surfaceTexture) {
        createEglSurfaceInternal(surfaceTexture);
    }

    private void createEglSurfaceInternal(Object surface) {
        postToRenderThread(() -> {
            // Only the first surface is taken; a later call is ignored until releaseEglSurface
            // drops the current one.
            if (eglBase != null && !eglBase.hasSurface()) {
                if (surface instanceof Surface) {
                    eglBase.createSurface((Surface) surface);
                } else {
                    eglBase.createSurface((SurfaceTexture) surface);
                }
                eglBase.makeCurrent();
                // Sets a byte alignment of 1 so that uploaded pixel rows of any width are read as
                // tightly packed, not padded to 4 bytes.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            }
        });
    }

    public void releaseEglSurface(final Runnable completionCallback) {
        synchronized (handlerLock) {
            if (renderThreadHandler != null) {
                // Drops every queued render and surface task first, so nothing draws into the
                // surface while it is being released.
                renderThreadHandler.removeCallbacksAndMessages(null);
                renderThreadHandler.postAtFrontOfQueue(() -> {
                    if (eglBase != null) {
                        eglBase.detachCurrent();
                        eglBase.releaseSurface();
                    }
                    completionCallback.run();
                });
                return;
            }
        }
        // Without a render thread there is nothing to release, so the callback runs right away on
        // the caller's thread.
        completionCallback.run();
    }

    public void release() {
        final CountDownLatch latch = new CountDownLatch(1);
        synchronized (handlerLock) {
            if (renderThreadHandler == null) {
                return;
            }
            // Cleanup runs ahead of queued tasks, so render tasks that run later find eglBase null
            // and only release their frame.
            renderThreadHandler.postAtFrontOfQueue(() -> {
                if (drawer != null) {
                    drawer.release();
                    drawer = null;
                }
                frameDrawer.release();
                if (eglBase != null) {
                    eglBase.detachCurrent();
                    eglBase.release();
                    eglBase = null;
                }
                frameListeners.clear();
                latch.countDown();
            });
            // Quit is posted behind the cleanup, so the looper ends only after the queue has
            // drained.
            final Handler handler = renderThreadHandler;
            renderThreadHandler = null;
            handler.post(() -> handler.getLooper().quit());
        }
        ThreadUtils.awaitUninterruptibly(latch);
        // A frame that arrived before the handler was cleared may still be held; it is released
        // here after the render thread is done.
        synchronized (frameLock) {
            if (pendingFrame != null) {
                pendingFrame.release();
                pendingFrame = null;
            }
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A value of zero or less turns off the periodic log and the onFpsReport calls.
     */
    public void setReportFpsInterval(long intervalMs) {
        reportFpsIntervalMs = intervalMs;
    }

    /** Average time of the last rendered frame, in milliseconds. */
    public int getRenderTime() {
        // Holds the milliseconds of the latest render pass, measured from before drawing to after
        // listeners run and the frame is released.
        return renderTimeMs;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
        synchronized (layoutLock) {
            this.layoutAspectRatio = layoutAspectRatio;
        }
    }

    public void addFrameListener(FrameListener listener, float scale) {
        addFrameListener(listener, scale, null);
    }

    public void addFrameListener(FrameListener listener, float scale, RendererCommon.GlDrawer drawerParam) {
        // Runs on the render thread; a null drawer takes the renderer's drawer as it stands when
        // the task runs. Without a render thread the request is lost.
        postToRenderThread(() -> frameListeners.add(new FrameListenerAndParams(listener, scale,
                drawerParam == null ? drawer : drawerParam)));
    }

    public void removeFrameListener(FrameListener listener) {
        final CountDownLatch latch = new CountDownLatch(1);
        synchronized (handlerLock) {
            if (renderThreadHandler == null) {
                return;
            }
            // Placed at the front so that the removal happens before the next queued render; every
            // entry with this same listener instance is removed.
            renderThreadHandler.postAtFrontOfQueue(() -> {
                Iterator<FrameListenerAndParams> iter = frameListeners.iterator();
                while (iter.hasNext()) {
                    if (iter.next().listener == listener) {
                        iter.remove();
                    }
                }
                latch.countDown();
            });
        }
        ThreadUtils.awaitUninterruptibly(latch);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        synchronized (handlerLock) {
            if (renderThreadHandler == null) {
                return;
            }
            // Counted before any drop, so frames replaced before they are drawn show up as
            // received but not rendered.
            framesReceived++;
            synchronized (frameLock) {
                // Only the newest frame is kept; an older frame that was never drawn is released
                // here, which drops it.
                if (pendingFrame != null) {
                    pendingFrame.release();
                }
                pendingFrame = frame;
                // The renderer keeps its own reference because the caller may release its
                // reference after onFrame returns.
                pendingFrame.retain();
                // One task is posted per frame, and tasks that find pendingFrame already taken
                // return at once.
                renderThreadHandler.post(this::renderFrameOnRenderThread);
            }
        }
    }

    public void clearImage() {
        postToRenderThread(() -> {
            if (eglBase != null && eglBase.hasSurface()) {
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                eglBase.swapBuffers();
            }
        });
    }

    private void postToRenderThread(Runnable runnable) {
        synchronized (handlerLock) {
            if (renderThreadHandler != null) {
                renderThreadHandler.post(runnable);
            }
        }
    }

    /**
     * Runs on the render thread. The frame is taken out under frameLock, so a concurrent onFrame
     * stores the next one in a fresh slot.
     */
    private void renderFrameOnRenderThread() {
        final VideoFrame frame;
        synchronized (frameLock) {
            if (pendingFrame == null) {
                return;
            }
            frame = pendingFrame;
            pendingFrame = null;
        }
        // Without a surface the frame is discarded and not counted as rendered.
        if (eglBase == null || !eglBase.hasSurface()) {
            frame.release();
            return;
        }
        long startMs = SystemClock.elapsedRealtime();
        final float frameAspectRatio = frame.getRotatedWidth() / (float) frame.getRotatedHeight();
        final float drawnAspectRatio;
        synchronized (layoutLock) {
            drawnAspectRatio = layoutAspectRatio != 0f ? layoutAspectRatio : frameAspectRatio;
        }
        final float scaleX;
        final float scaleY;
        // Crops to fill: for a 16:9 frame (1.778) in a square layout (1.0), scaleX = 1.0/1.778 =
        // 0.5625, so only the central 56% of the width is sampled.
        if (frameAspectRatio > drawnAspectRatio) {
            scaleX = drawnAspectRatio / frameAspectRatio;
            scaleY = 1f;
        } else {
            scaleX = 1f;
            scaleY = frameAspectRatio / drawnAspectRatio;
        }
        // The pre-operations take effect in reverse order, so the coordinates move to the center,
        // are scaled and optionally mirrored horizontally, then move back.
        Matrix drawMatrix = new Matrix();
        drawMatrix.preTranslate(0.5f, 0.5f);
        drawMatrix.preScale(mirror ? -1f : 1f, 1f);
        drawMatrix.preScale(scaleX, scaleY);
        drawMatrix.preTranslate(-0.5f, -0.5f);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        frameDrawer.drawFrame(frame, drawer, drawMatrix, 0, 0, eglBase.surfaceWidth(), eglBase.surfaceHeight());
        eglBase.swapBuffers();
        framesRendered++;
        notifyFrameListeners(frame);
        frame.release();
        renderTimeMs = (int) (SystemClock.elapsedRealtime() - startMs);
        long now = SystemClock.elapsedRealtime();
        // For example, 4500 ms with 120 rendered frames gives seconds = 4 after integer division,
        // so 30 fps is reported; the counters then restart.
        if (reportFpsIntervalMs > 0 && now - statisticsStartMs >= reportFpsIntervalMs) {
            Logging.d("EglRenderer", name + "frames received: " + framesReceived + ", rendered: " + framesRendered);
            // The floor of 1 keeps the division from dividing by zero when the interval is under
            // one second.
            long seconds = Math.max(1, (now - statisticsStartMs) / 1000);
            onFpsReport((int) (framesReceived / seconds), (int) (framesRendered / seconds));
            statisticsStartMs = now;
            framesReceived = 0;
            framesRendered = 0;
        }
    }

    /** Called on the render thread with the frame rates of the last report interval. */
    protected void onFpsReport(int receivedFps, int renderedFps) {
    }

    /**
     * Draws each requested snapshot into an offscreen RGBA framebuffer and reads it back. These
     * copies leave out the layout crop and the mirror.
     */
    private void notifyFrameListeners(VideoFrame frame) {
        if (frameListeners.isEmpty()) {
            return;
        }
        Iterator<FrameListenerAndParams> it = frameListeners.iterator();
        while (it.hasNext()) {
            FrameListenerAndParams params = it.next();
            // Each listener is removed before its callback, so a registration delivers exactly one
            // frame.
            it.remove();
            // The size is truncated: at scale 0.5 a 1280x720 rotated frame gives 640x360, while at
            // a very small scale a side can become 0.
            final int width = (int) (params.scale * frame.getRotatedWidth());
            final int height = (int) (params.scale * frame.getRotatedHeight());
            if (width == 0 || height == 0) {
                params.listener.onFrame(null);
                continue;
            }
            GlTextureFrameBuffer bitmapBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
            bitmapBuffer.setSize(width, height);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, bitmapBuffer.getFrameBufferId());
            // Flips vertically because glReadPixels returns the bottom row first, while Bitmap
            // rows start at the top.
            Matrix flipMatrix = new Matrix();
            flipMatrix.preTranslate(0.5f, 0.5f);
            flipMatrix.preScale(1f, -1f);
            flipMatrix.preTranslate(-0.5f, -0.5f);
            frameDrawer.drawFrame(frame, params.drawer, flipMatrix, 0, 0, width, height);
            // Four bytes per pixel match GL_RGBA with GL_UNSIGNED_BYTE and also the ARGB_8888
            // layout that copyPixelsFromBuffer expects.
            ByteBuffer bitmapData = ByteBuffer.allocateDirect(width * height * 4);
            GLES20.glViewport(0, 0, width, height);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bitmapData);
            // Rebinding framebuffer 0 points drawing back at the EGL surface for the next frame.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            bitmapBuffer.release();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(bitmapData);
            params.listener.onFrame(bitmap);
        }
    }
}
