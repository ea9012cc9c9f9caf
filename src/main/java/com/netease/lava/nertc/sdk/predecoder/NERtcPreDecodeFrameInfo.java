/*
 * Describes one encoded frame handed over before decoding: source uid, media type, main-stream
 * flag, codec, timestamp, a payload buffer with its length, and nested audio and video details.
 */
package com.netease.lava.nertc.sdk.predecoder;

import java.nio.ByteBuffer;

/** One encoded frame before decoding. */
public class NERtcPreDecodeFrameInfo {
    public long uid;
    public int mediaType;
    public boolean isMainStream;
    public String codec;
    public long timestampMs;
    public int length;
    public ByteBuffer data;
    /**
     * Both detail holders are final and created with the frame, so they are never null whatever
     * media type the frame carries.
     */
    public final AudioInfo audioInfo = new AudioInfo();
    public final VideoInfo videoInfo = new VideoInfo();

    public static class AudioInfo {
        public long perTimeMs;
        public int toc;
    }

    public static class VideoInfo {
        public int width;
        public int height;
        public boolean isKeyFrame;
    }
}
