/*
 * Android view that wraps a LiteTextureView filling the whole layout and forwards every
 * IVideoRender call to it unchanged. The engine renders into the inner view, while layout code
 * handles this object as an ordinary FrameLayout.
 */
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.yunxin.lite.video.VideoViewActionListener;
import com.netease.yunxin.lite.video.render.LiteTextureView;

/** A video view backed by a TextureView renderer; the engine renders into {@link #mVideoView}. */
public class NERtcTextureView extends FrameLayout implements IVideoRender {
    /**
     * Public and final, created in the constructor, so it is never null once the view exists.
     */
    public final LiteTextureView mVideoView;

    public NERtcTextureView(Context context) {
        // Chains to the two-argument constructor so both paths create and attach the inner view.
        this(context, null);
    }

    public NERtcTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new LiteTextureView(context);
        // MATCH_PARENT on both axes makes the inner renderer cover this frame.
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Frames go straight to the inner view; no copy or conversion happens here.
        mVideoView.onFrame(frame);
    }

    @Override
    public void clearImage() {
        // Every remaining method delegates to the inner view, so its state is the single source of
        // truth for mirror, scaling and buffer type.
        mVideoView.clearImage();
    }

    @Override
    public boolean isExternalRender() {
        return mVideoView.isExternalRender();
    }

    @Override
    public void setExternalRender(boolean isExternal) {
        mVideoView.setExternalRender(isExternal);
    }

    @Override
    public boolean isMirror() {
        return mVideoView.isMirror();
    }

    @Override
    public void setMirror(boolean mirror) {
        mVideoView.setMirror(mirror);
    }

    @Override
    public void setScalingType(ScalingType scalingType) {
        mVideoView.setScalingType(scalingType);
    }

    @Override
    public VideoBufferType getVideoBufferType() {
        return mVideoView.getVideoBufferType();
    }

    @Override
    public void setVideoBufferType(VideoBufferType type) {
        mVideoView.setVideoBufferType(type);
    }

    @Override
    public void setViewActionListener(VideoViewActionListener listener, int reportId) {
        mVideoView.setViewActionListener(listener, reportId);
    }
}
