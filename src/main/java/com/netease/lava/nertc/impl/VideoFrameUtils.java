/*
 * Translates between the video pipeline's VideoFrame and the SDK's NERtcVideoFrame, in both
 * directions. getNeRTCVideoFrame writes into a caller-owned frame and staging buffer instead of
 * allocating, and returns null when they are too small. getWebRtcVideoFrame builds a new
 * VideoFrame that copies rotation and timestamp from the frame passed alongside.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.webrtc.JavaI420Buffer;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.lava.webrtc.TextureBufferImpl;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.YuvHelper;

import java.nio.ByteBuffer;

/** Converts frames between the video layer and the SDK's NERtcVideoFrame. */
public class VideoFrameUtils {

    /**
     * Fills rtcFrame from frame. A texture frame stays a texture unless textureWithI420, else the
     * I420 planes are packed through directBuffer into rtcFrame.data. Returns null when the frame
     * cannot be read.
     */
    public static NERtcVideoFrame getNeRTCVideoFrame(VideoFrame frame, boolean textureWithI420, NERtcVideoFrame rtcFrame,
                                                     ByteBuffer directBuffer) {
        VideoFrame.Buffer buffer = frame.getBuffer();
        // A texture frame passes only its type, id and matrix. No pixels are read, and rtcFrame's
        // width and height are left as they were.
        if (buffer instanceof VideoFrame.TextureBuffer && !textureWithI420) {
            VideoFrame.TextureBuffer texture = (VideoFrame.TextureBuffer) buffer;
            rtcFrame.format = texture.getType() == VideoFrame.TextureBuffer.Type.OES
                    ? NERtcVideoFrame.Format.TEXTURE_OES : NERtcVideoFrame.Format.TEXTURE_RGB;
            rtcFrame.textureId = texture.getTextureId();
            // The texture's Android Matrix is converted to the matrix form that the SDK frame
            // holds.
            rtcFrame.transformMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(texture.getTransformMatrix());
            return rtcFrame;
        }
        // Any other buffer, or a texture when textureWithI420 is set, is converted to I420; for a
        // texture this reads its pixels back.
        VideoFrame.I420Buffer i420 = buffer.toI420();
        if (i420 == null) {
            return null;
        }
        int width = i420.getWidth();
        int height = i420.getHeight();
        // The size of the packed planes, used to check both destinations.
        int size = YuvHelper.i420Size(width, height);
        // If either destination is too small, the frame is dropped with null. The converted buffer
        // is released first so its reference is not held.
        if (directBuffer == null || directBuffer.capacity() < size || rtcFrame.data == null || rtcFrame.data.length < size) {
            i420.release();
            return null;
        }
        // Rewound before the copy and again before the bulk get, which reads from the current
        // position.
        directBuffer.position(0);
        YuvHelper.I420Copy(i420.getDataY(), i420.getStrideY(), i420.getDataU(), i420.getStrideU(), i420.getDataV(),
                i420.getStrideV(), directBuffer, width, height);
        // Released once its planes are copied; the plane buffers must not be used after this.
        i420.release();
        directBuffer.position(0);
        // Only the first size bytes of data are written; any spare tail keeps its old content.
        directBuffer.get(rtcFrame.data, 0, size);
        rtcFrame.format = NERtcVideoFrame.Format.I420;
        return rtcFrame;
    }

    /** A VideoFrame holding rtcFrame's pixels, with the original frame's rotation and time. */
    public static VideoFrame getWebRtcVideoFrame(NERtcVideoFrame rtcFrame, VideoFrame original) {
        if (rtcFrame.format == NERtcVideoFrame.Format.TEXTURE_OES || rtcFrame.format == NERtcVideoFrame.Format.TEXTURE_RGB) {
            // A texture frame is wrapped, not copied. When the original is a TextureBufferImpl,
            // the new buffer reuses its I420 handler and YUV converter; otherwise both are null.
            TextureBufferImpl source = original.getBuffer() instanceof TextureBufferImpl
                    ? (TextureBufferImpl) original.getBuffer() : null;
            return new VideoFrame(new TextureBufferImpl(rtcFrame.width, rtcFrame.height,
                    rtcFrame.format == NERtcVideoFrame.Format.TEXTURE_OES
                            ? VideoFrame.TextureBuffer.Type.OES : VideoFrame.TextureBuffer.Type.RGB,
                    rtcFrame.textureId, RendererCommon.convertMatrixToAndroidGraphicsMatrix(rtcFrame.transformMatrix),
                    source == null ? null : source.getToI420Handler(), source == null ? null : source.getYuvConverter(),
                    null), original.getRotation(), original.getTimestampNs());
        }
        // rtcFrame.data is read as Y, then U, then V, packed back to back with no row padding.
        int width = rtcFrame.width;
        int height = rtcFrame.height;
        JavaI420Buffer i420 = JavaI420Buffer.allocate(width, height);
        // Chroma planes are half size, rounded up: 641x481 gives 321*241 = 77361 bytes each.
        int chroma = ((width + 1) / 2) * ((height + 1) / 2);
        // Planes start at offsets 0, w*h and w*h+chroma. For 640x480 that is 0, 307200 and 384000.
        i420.getDataY().put(rtcFrame.data, 0, width * height);
        i420.getDataU().put(rtcFrame.data, width * height, chroma);
        i420.getDataV().put(rtcFrame.data, width * height + chroma, chroma);
        return new VideoFrame(i420, original.getRotation(), original.getTimestampNs());
    }
}
