/*
 * Contract for a view that renders video. As a VideoSink it takes each frame through onFrame, and
 * its setters control mirroring, the scaling mode, whether rendering is done externally, and
 * whether frame buffers are raw data or textures.
 */
package com.netease.lava.api;

import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.VideoSink;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.video.VideoViewActionListener;

public interface IVideoRender extends VideoSink  {
    void clearImage();

    boolean isExternalRender();

    void setExternalRender(boolean isExternal);

    boolean isMirror();

    void setMirror(final boolean mirror);

    void setScalingType(final ScalingType scalingType);

    VideoBufferType getVideoBufferType();

    void setVideoBufferType(final VideoBufferType type);

    /**
     * Registers a listener for view actions together with the report id the caller supplies.
     */
    void setViewActionListener(final VideoViewActionListener listener,final int reportId);

    @Keep
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL,SCALE_ASPECT_BALANCED }

    @Keep
    public enum VideoBufferType {
        VIDEO_BUFFER_TYPE_RAW_DATA,
        VIDEO_BUFFER_TYPE_TEXTURE
    }
    /**
     * The implement of this method is from the parent interface  {@link VideoSink}
     */
    @Override
    void onFrame(VideoFrame frame);
}
