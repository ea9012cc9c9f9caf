/*
 * Connects a SurfaceViewRenderer to the native video engine and draws watermark views as siblings
 * inside the view's parent ViewGroup. Native calls to init and release are moved onto the main
 * looper and counted. The renderer is released only once releases have caught up with inits, and
 * that release also removes every watermark. setWatermarkConfig runs on the UI handler: it clears
 * the existing overlays, then adds the image, text and timestamp watermarks. Animated images and
 * the clock stay alive through runnables that repost themselves on that handler, so the clear
 * methods cancel those runnables and remove the views they track.
 */
package com.netease.yunxin.lite.video.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.lava.webrtc.SurfaceViewRenderer;
import com.netease.yunxin.lite.util.ThreadUtils;
import com.netease.yunxin.lite.video.VideoViewActionListener;
import com.netease.yunxin.lite.video.watermark.LiteCanvasWatermarkConfig;
import com.netease.yunxin.lite.video.watermark.LiteImageWatermarkConfig;
import com.netease.yunxin.lite.video.watermark.LiteTextWatermarkConfig;
import com.netease.yunxin.lite.video.watermark.LiteTimestampWatermarkConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class LiteSurfaceView extends SurfaceViewRenderer implements IVideoRender {

    private static final String TAG = "LiteSurfaceView";
    /**
     * Main-looper handler that init and release use to move calls arriving on other threads onto
     * the UI thread.
     */
    private static final Handler sMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Net count of init calls minus release calls. Both methods hop to the main thread before
     * touching it, so it is only changed there.
     */
    private int mInitializedCount = 0;
    /**
     * Volatile because setMirror and isMirror can run on different threads; it holds the last
     * value forwarded to the renderer.
     */
    private volatile boolean mIsMirror = false;
    /**
     * Parent that receives every watermark view; the clear methods call removeView on it, so it
     * must be the same parent the views were added to.
     */
    private ViewGroup mParent;
    /**
     * Last applied config; the timestamp runnable reads it again on every tick.
     */
    private LiteCanvasWatermarkConfig mWatermarkConfig;
    /**
     * Pending frame-cycling runnables for animated image watermarks, kept so they can be removed
     * from the UI handler.
     */
    private ArrayList<Runnable> mImageRunnableArray;
    private ArrayList<TextView> mTextViewArray;
    private ArrayList<ImageView> mImageViewArray;
    /**
     * The timestamp runnable and its view; while the runnable is posted, it recreates the view if
     * this field is null.
     */
    private Runnable mTimeStampRunnable;
    private TextView mTimeStampView;

    public LiteSurfaceView(Context context) {
        super(context);
        // A view cannot have been added to a parent while its constructor runs, so this normally
        // stores null and setWatermarkConfig looks the parent up later.
        mParent = (ViewGroup) this.getParent();
    }

    public LiteSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mParent = (ViewGroup) this.getParent();
    }

    @Override
    public void setViewActionListener(VideoViewActionListener viewActionListener, int level) {
    }

    @Override
    public void setVideoBufferType(VideoBufferType type) {
    }

    @Override
    public VideoBufferType getVideoBufferType() {
        // Always raw data; setVideoBufferType ignores its argument, so this never changes.
        return VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA;
    }

    @Override
    public void setScalingType(ScalingType scalingType) {
        Logging.i(TAG, hashCodeToHex() + "setScalingType: " + scalingType);
        RendererCommon.ScalingType renderScalingType;

        // Maps the API enum onto the renderer's enum; SCALE_ASPECT_FIT and any unlisted value both
        // end up as fit.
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
        // Native codes: 0 is fit, 1 is fill, 2 is balanced. Any other code leaves the current
        // scaling untouched, unlike the enum overload, which falls back to fit.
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
        // Cached before forwarding so isMirror answers without asking the renderer.
        mIsMirror = isMirror;
        super.setMirror(isMirror);
    }

    @CalledByNative
    @Override
    public void init(EglBase.Context context, RendererCommon.RendererEvents rendererEvents) {
        // Off the main thread the call re-posts itself and returns, so the counter increment and
        // super.init both happen on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            sMainThreadHandler.post(() -> init(context, rendererEvents));
            return;
        }
        // Incremented before super.init and kept even if that call throws, so a later release
        // still balances this init.
        mInitializedCount++;

        Logging.i(
                TAG,
                hashCodeToHex()
                        + ", init, sharedContext:"
                        + context
                        + ", initialized count:"
                        + mInitializedCount);
        // Exceptions from super.init are logged and swallowed, so the native caller never sees an
        // init failure.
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

        // Example: init, init, release leaves the count at 1 and the renderer running; the next
        // release brings it to 0 and releases. A surplus release drives it negative, which is
        // clamped back to 0, and super.release is called again.
        mInitializedCount--;
        Logging.i(TAG, hashCodeToHex() + "release, initialized count:" + mInitializedCount);
        if (mInitializedCount <= 0) {
            mInitializedCount = 0;
            Logging.i(TAG, hashCodeToHex() + "call release");
            super.release();
            // Watermarks are removed only on the real release, together with their pending UI
            // callbacks.
            clearAllWatermarks();
        }
    }

    /**
     * 设置视频水印
     * @param watermarkConfig 视频水印配置，包含文字水印、图片水印
     */
    @CalledByNative
    public void setWatermarkConfig (LiteCanvasWatermarkConfig watermarkConfig) {
        //所有逻辑在ui线程进行。
        ThreadUtils.getUiThreadHandler().post(() -> {
            // The whole update is posted even when the caller is already on the UI thread, so it
            // takes effect on a later loop pass. The parent is looked up here because it was
            // usually unknown at construction.
            if (mParent == null) {
                mParent = (ViewGroup) getParent();
            }
            // While the view is detached, the config is dropped rather than stored, so the call
            // must be repeated after the view is attached.
            if (mParent == null) {
                Logging.w(TAG, hashCodeToHex() + "setWatermarkConfig, no parent yet");
                return;
            }
            mWatermarkConfig = watermarkConfig;
            //Clear all watermarks.
            clearAllWatermarks();
            if (mWatermarkConfig != null) {
                if (mWatermarkConfig.imageWatermarks != null) {
                    addImageWatermarks(mWatermarkConfig.imageWatermarks);
                }
                if (mWatermarkConfig.textWatermarks != null) {
                    addTextWatermarks(mWatermarkConfig.textWatermarks);
                }
                if (mWatermarkConfig.timestampWatermark != null) {
                    addTimeStampWatermark();
                }
            }
        });
    }

    //清除所有水印
    private void clearAllWatermarks() {
        // Each clear method checks its own fields for null, so calling this with nothing shown is
        // harmless.
        clearTextWatermarks();
        clearTimeStampWatermark();
        clearImageWatermarks();
    }

    //清除图片水印
    private void clearImageWatermarks() {
        // Runnables are cancelled before the views are removed, so no pending frame tick touches a
        // view after it is removed. Views created by those runnables are registered through
        // createImageView, so the second loop removes them too.
        if (mImageRunnableArray != null && !mImageRunnableArray.isEmpty()) {
            for (Runnable runnable: mImageRunnableArray) {
                ThreadUtils.getUiThreadHandler().removeCallbacks(runnable);
            }
            mImageRunnableArray = null;
        }
        if (mImageViewArray != null && !mImageViewArray.isEmpty()) {
            for (ImageView imageView: mImageViewArray) {
                mParent.removeView(imageView);
            }
            mImageViewArray = null;
        }
    }

    //清除时间戳水印
    private void clearTimeStampWatermark() {
        // The callback must be removed before the view is dropped. Otherwise the next tick would
        // find mTimeStampView null and add a fresh view to the parent.
        if (mTimeStampRunnable != null) {
            ThreadUtils.getUiThreadHandler().removeCallbacks(mTimeStampRunnable);
            mTimeStampRunnable = null;
        }
        if (mTimeStampView != null) {
            mParent.removeView(mTimeStampView);
            mTimeStampView = null;
        }
    }

    //清除文字水印
    private void clearTextWatermarks() {
        if (mTextViewArray != null && !mTextViewArray.isEmpty()) {
            for (TextView textView: mTextViewArray) {
                mParent.removeView(textView);
            }
        }
        // Reset even when the list was empty, so addTextWatermarks always starts from a new list.
        mTextViewArray = null;
    }

    //添加图片水印
    private void addImageWatermarks(LiteImageWatermarkConfig[] imageWatermarks) {
        // Starts from a clean slate, so each call replaces the previous image watermarks instead
        // of adding to them.
        clearImageWatermarks();
        if (imageWatermarks == null) {
            return;
        }
        mImageViewArray = new ArrayList<>();
        mImageRunnableArray = new ArrayList<>();
        // Entries that are null, have a null image array or have no images are skipped without
        // adding anything.
        for (LiteImageWatermarkConfig imageWatermarkConfig: imageWatermarks) {
            if (imageWatermarkConfig != null && imageWatermarkConfig.images != null &&
                    imageWatermarkConfig.images.length > 0) {
                if (imageWatermarkConfig.images.length > 1) {
                    if (imageWatermarkConfig.fps > 0) {
                        //If there is more than 1 image and fps > 0, display image one by one.
                        WatermarkImageRunnable runnable =
                                new WatermarkImageRunnable(imageWatermarkConfig);
                        mImageRunnableArray.add(runnable);
                        // The first frame appears on a later UI loop pass, when the runnable
                        // creates its view.
                        ThreadUtils.getUiThreadHandler().post(runnable);
                    } else {
                        //If there is more than 1 image, and fps <= 0, display the last image.
                        mParent.addView(createImageView(imageWatermarkConfig));
                    }
                } else {
                    //Only one image.
                    mParent.addView( createImageView(imageWatermarkConfig));
                }
            }
        }
    }

    //使用指定的图片配置创建image view
    @SuppressLint("RtlHardcoded")
    private ImageView createImageView(LiteImageWatermarkConfig config) {
        // The view is also added to mImageViewArray here, so callers must have created that list
        // first.
        ImageView imageView = new ImageView(getContext());
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        // Width and height are applied only when both are positive; otherwise the view wraps the
        // bitmap's size.
        if (config.imageWidth > 0 && config.imageHeight > 0) {
            params.width = config.imageWidth;
            params.height = config.imageHeight;
        }

        //Display at top/left always.
        params.gravity = Gravity.LEFT;
        params.leftMargin = config.offsetX;
        params.topMargin = config.offsetY;
        imageView.setLayoutParams(params);
        // The last bitmap is the static choice; WatermarkImageRunnable replaces it with frame
        // images on each tick.
        imageView.setImageBitmap(config.images[config.images.length - 1]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageViewArray.add(imageView);
        return imageView;
    }

    /**
     * Shows one image per tick, cycling through config.images at config.fps; each run reposts
     * itself until the sequence ends.
     */
    private class WatermarkImageRunnable implements Runnable {
        private final LiteImageWatermarkConfig mConfig;
        private ImageView mImageView;
        /**
         * Index of the next frame to show, wrapped to 0 when looping.
         */
        private int mIndex = 0;

        WatermarkImageRunnable(LiteImageWatermarkConfig config) {
            mConfig = config;
        }

        @Override
        public void run() {
            if (mConfig == null || mConfig.images == null) {
                return;
            }

            // The view is created and attached on the first run, not when the runnable is built.
            if (mImageView == null) {
                mImageView = createImageView(mConfig);
                mParent.addView(mImageView);
            }

            mImageView.setImageBitmap(mConfig.images[mIndex]);
            mIndex++;
            if (mIndex >= mConfig.images.length) {
                if (mConfig.loop) {
                    mIndex = 0;
                    // The delay is integer milliseconds: fps 4 gives 250 ms per frame, fps 30
                    // gives 33 ms, and any fps above 1000 gives 0.
                    ThreadUtils.getUiThreadHandler().postDelayed(this, 1000/mConfig.fps);
                } else {
                    // Without loop, the run that shows the final image hides the view and posts
                    // nothing more, ending the animation.
                    mImageView.setVisibility(GONE);
                }
            } else {
                ThreadUtils.getUiThreadHandler().postDelayed(this, 1000/mConfig.fps);
            }
        }
    }

    /**
     * Updates a text view with the current time once per second, creating the view on first use
     * from the stored timestamp config.
     */
    private class WatermarkTimeStampRunnable implements Runnable {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        @SuppressLint("RtlHardcoded")
        @Override
        public void run() {
            // Stops without reposting once the config or its timestamp entry is gone, which ends
            // the ticking.
            if (mWatermarkConfig == null || mWatermarkConfig.timestampWatermark == null) {
                return;
            }

            if (mTimeStampView == null) {
                mTimeStampView = new TextView(mParent.getContext());
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);

                LiteTimestampWatermarkConfig config = mWatermarkConfig.timestampWatermark;
                params.gravity = Gravity.LEFT;
                // Position, size, font and background come from the config once, at creation;
                // later ticks only change the text.
                mTimeStampView.setTextSize(config.fontSize);
                mTimeStampView.setTextColor(config.fontColor);
                params.leftMargin = config.offsetX;
                params.topMargin = config.offsetY;
                // As with text watermarks, the background colour is set only when both box
                // dimensions are positive.
                if (config.wmWidth > 0 && config.wmHeight > 0) {
                    params.width = config.wmWidth;
                    params.height = config.wmHeight;
                    mTimeStampView.setBackgroundColor(config.wmColor);
                }
                mParent.addView(mTimeStampView, params);
            }

            // The pattern gives a 19-character string with date and 24-hour time.
            String time = simpleDateFormat.format(Calendar.getInstance().getTime());
            mTimeStampView.setText(time);
            // The 1000 ms repost is counted from this run, not aligned to second boundaries, so
            // updates can drift slightly.
            ThreadUtils.getUiThreadHandler().postDelayed(this, 1000);
        }
    }

    //添加时间戳水印
    private void addTimeStampWatermark() {
        // Cancels any running clock before starting a new one, so only one timestamp runnable is
        // ever posted.
        clearTimeStampWatermark();
        mTimeStampRunnable = new WatermarkTimeStampRunnable();
        ThreadUtils.getUiThreadHandler().post(mTimeStampRunnable);
    }

    @SuppressLint("RtlHardcoded")
    private void addTextWatermarks(LiteTextWatermarkConfig[] textWatermarks ) {
        // Replaces any previous text views; each non-null entry becomes one TextView added at its
        // offset.
        clearTextWatermarks();
        mTextViewArray = new ArrayList<>();
        for (LiteTextWatermarkConfig textWatermarkConfig: textWatermarks) {
            if (textWatermarkConfig == null) {
                continue;
            }
            TextView textView = new TextView(getContext());
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
            //Display at top/left always.
            params.gravity = Gravity.LEFT;
            params.leftMargin = textWatermarkConfig.offsetX;
            params.topMargin = textWatermarkConfig.offsetY;
            // The fixed box and background colour are applied only when both wmWidth and wmHeight
            // are positive; otherwise the text wraps its content with no background.
            if (textWatermarkConfig.wmWidth > 0 && textWatermarkConfig.wmHeight > 0) {
                params.width = textWatermarkConfig.wmWidth;
                params.height = textWatermarkConfig.wmHeight;
                textView.setBackgroundColor(textWatermarkConfig.wmColor);
            }
            textView.setTextSize(textWatermarkConfig.fontSize);
            textView.setTextColor(textWatermarkConfig.fontColor);
            textView.setText(textWatermarkConfig.content);
            mParent.addView(textView, params);
            mTextViewArray.add(textView);
        }
    }

    /**
     * Log prefix: for example, hashCode 0x1a2b gives "(0x00001a2b)", and when attached, "(p:
     * <parent hash in hex>)" is appended. The int setScalingType overload builds its own prefix
     * without the parent part.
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
