/*
 * Connects a TextureViewRenderer to the native video engine through IVideoRender. It maps the
 * API's scaling enum and native integer codes onto the renderer's scaling types and caches the
 * mirror flag. It moves native init and release calls onto the main looper, where a counter makes
 * the renderer release only after every init has been matched by a release. The listener,
 * buffer-type and external-render setters do nothing.
 */
package com.netease.yunxin.lite.video.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.yunxin.lite.video.VideoViewActionListener;

public class LiteTextureView extends TextureViewRenderer implements IVideoRender {

    private static final String TAG = "LiteTextureView";
    private static final Handler sMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * init minus release count; both methods hop to the main thread first, so it is only changed
     * there.
     */
    private int mInitializedCount = 0;
    /**
     * Volatile so a value written by setMirror on one thread is seen by isMirror on another.
     */
    private volatile boolean mIsMirror = false;

    public LiteTextureView(Context context) {
        super(context);
    }

    public LiteTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewActionListener(VideoViewActionListener viewActionListener, int level) {
    }

    @Override
    public void setVideoBufferType(VideoBufferType type) {
    }

    @Override
    public VideoBufferType getVideoBufferType() {
        // Fixed; setVideoBufferType ignores its argument.
        return VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA;
    }

    @Override
    public void setScalingType(ScalingType scalingType) {
        Logging.i(TAG, hashCodeToHex() + "setScalingType: " + scalingType);
        RendererCommon.ScalingType renderScalingType;

        // SCALE_ASPECT_FIT and any unlisted enum value both map to fit.
        switch (scalingType) {
            case SCALE_ASPECT_FILL:
                renderScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
                break;
            case SCALE_ASPECT_BALANCED:
                renderScalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
                break;
            case SCALE_ASPECT_FIT:
            default:
                renderScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                break;
        }

        super.setScalingType(renderScalingType);
    }

    @SuppressWarnings("unused")
    @CalledByNative
    public void setScalingType(int scalingType) {
        Logging.i(
                TAG,
                "(0x" + Integer.toHexString(hashCode()) + ")setScalingType: " + scalingType);
        // 0 is fit, 1 is fill, 2 is balanced; other codes keep the current scaling, whereas the
        // enum overload falls back to fit.
        switch (scalingType) {
            case 0:
                super.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                break;
            case 1:
                super.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                break;
            case 2:
                super.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isMirror() {
        return mIsMirror;
    }

    @Override
    public void setExternalRender(boolean isExternalRender) {
    }

    @Override
    public boolean isExternalRender() {
        return false;
    }

    @CalledByNative
    @Override
    public int getRenderTime() {
        return super.getRenderTime();
    }

    @CalledByNative
    @Override
    public void setMirror(boolean isMirror) {
        Logging.i(TAG, hashCodeToHex() + "setMirror: " + isMirror);
        mIsMirror = isMirror;
        super.setMirror(isMirror);
    }

    @CalledByNative
    @Override
    public void init(EglBase.Context context, RendererCommon.RendererEvents rendererEvents) {
        // Off the main thread the call re-posts itself, so counting and super.init happen on the
        // main thread in posting order.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            sMainThreadHandler.post(() -> init(context, rendererEvents));
            return;
        }
        // Counted before super.init and kept if it throws, so the matching release still balances
        // it.
        mInitializedCount++;

        Logging.i(
                TAG,
                hashCodeToHex()
                        + ", init, sharedContext:"
                        + context
                        + ", initialized count:"
                        + mInitializedCount);
        // Init failures are logged and swallowed; the native caller gets no error.
        try {
            super.init(context, rendererEvents);
        } catch (IllegalStateException illegalStateException) {
            Logging.w(
                    TAG,
                    hashCodeToHex() + ", init, caught illegalStateException:" + illegalStateException);
            illegalStateException.printStackTrace();
        } catch (Exception exception) {
            Logging.w(TAG, hashCodeToHex() + ", init, caught exception:" + exception);
            exception.printStackTrace();
        }
    }

    @CalledByNative
    @Override
    public boolean isReleased() {
        return super.isReleased();
    }

    @CalledByNative
    @Override
    public void release() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            sMainThreadHandler.post(this::release);
            return;
        }

        // Example: two inits then one release leave 1 and the renderer stays alive; the second
        // release reaches 0 and releases. An extra release is clamped to 0 and releases again.
        mInitializedCount--;
        Logging.i(TAG, hashCodeToHex() + "release, initialized count:" + mInitializedCount);
        if (mInitializedCount <= 0) {
            mInitializedCount = 0;
            Logging.i(TAG, hashCodeToHex() + "call release");
            super.release();
        }
    }

    /**
     * Log prefix "(0x%08x)" of this view's hash, followed by "(p: hex)" of the parent's hash when
     * attached.
     */
    private String hashCodeToHex() {

        StringBuilder result = new StringBuilder();
        ViewParent parent = this.getParent();
        if (parent == null) {
            result.append(String.format("(0x%08x)", hashCode()));
        } else {
            result.append(String.format("(0x%08x)", hashCode()))
                    .append(String.format("(p: %s)", Integer.toHexString(parent.hashCode())));
        }
        return result.toString();
    }
}
