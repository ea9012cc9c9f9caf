/*
 * Adapts engine video frames to an application renderer. Each frame is converted to I420, packed
 * into a reused direct buffer, copied into a fresh byte array and passed on as an NERtcVideoFrame
 * with size, rotation and timestamp. Only the mirror flag is stored; the other render setters
 * accept their input and change nothing, and the wrapper always reports itself as an external
 * raw-data renderer.
 */
package com.netease.lava.nertc.sdk.video;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.NERtcExternalVideoRenderer;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.YuvHelper;
import com.netease.yunxin.lite.video.VideoViewActionListener;

import java.nio.ByteBuffer;

/** Renders into an application NERtcExternalVideoRenderer, handing it I420 frames. */
public class NERtcExternalVideoRendererWrapper implements IVideoRender {
    private final NERtcExternalVideoRenderer renderer;
    private boolean mirror;
    /**
     * Scratch buffer kept across frames and replaced only when a frame needs more room.
     */
    private ByteBuffer buffer;

    public NERtcExternalVideoRendererWrapper(NERtcExternalVideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        VideoFrame.I420Buffer i420 = frame.getBuffer().toI420();
        // A null I420 buffer drops the frame without reaching the renderer.
        if (i420 == null) {
            return;
        }
        int width = i420.getWidth();
        int height = i420.getHeight();
        int size = YuvHelper.i420Size(width, height);
        // Grows only when too small, so after a large frame the capacity can exceed size for
        // smaller ones.
        if (buffer == null || buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size);
        }
        // Rewinds the reused buffer so the copy starts at offset 0.
        buffer.position(0);
        YuvHelper.I420Copy(i420.getDataY(), i420.getStrideY(), i420.getDataU(), i420.getStrideU(), i420.getDataV(),
                i420.getStrideV(), buffer, width, height);
        // The I420 buffer is released as soon as its planes are copied, before the renderer is
        // called.
        i420.release();
        NERtcVideoFrame rtcFrame = new NERtcVideoFrame();
        // A new array per frame lets the renderer keep it while the scratch buffer is overwritten
        // by the next frame.
        rtcFrame.data = new byte[size];
        // Rewinds again so get reads exactly size bytes from the start, matching the array length.
        buffer.position(0);
        buffer.get(rtcFrame.data);
        rtcFrame.width = width;
        rtcFrame.height = height;
        rtcFrame.rotation = frame.getRotation();
        // The engine timestamp is passed through in nanoseconds.
        rtcFrame.timeStamp = frame.getTimestampNs();
        rtcFrame.format = NERtcVideoFrame.Format.I420;
        renderer.onVideoFrame(rtcFrame);
    }

    @Override
    public void clearImage() {
    }

    @Override
    public boolean isExternalRender() {
        // Always true, whatever setExternalRender was given.
        return true;
    }

    @Override
    public void setExternalRender(boolean isExternal) {
    }

    @Override
    public boolean isMirror() {
        // Mirror state is only stored and reported back.
        return mirror;
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void setScalingType(ScalingType scalingType) {
    }

    @Override
    public VideoBufferType getVideoBufferType() {
        // Always raw data; setVideoBufferType does not change it.
        return VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA;
    }

    @Override
    public void setVideoBufferType(VideoBufferType type) {
    }

    @Override
    public void setViewActionListener(VideoViewActionListener listener, int reportId) {
    }
}
