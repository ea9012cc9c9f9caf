/*
 * Carries one externally encoded video frame: codec and frame-type enums with fixed int codes, an
 * array of NAL lengths, a byte array of NAL data, a microsecond timestamp and a size.
 */
package com.netease.lava.nertc.sdk.video;

/** An encoded video frame pushed from an external encoder. */
public class NERtcVideoEncodedFrame {
    public enum NERtcVideoCodecType {
        VIDEO_CODEC_TYPE_H264(3);

        public final int intValue;

        NERtcVideoCodecType(int intValue) {
            this.intValue = intValue;
        }
    }

    public enum NERtcVideoFrameType {
        VIDEO_FRAME_TYPE_I(1), VIDEO_FRAME_TYPE_P(2);

        public final int intValue;

        NERtcVideoFrameType(int intValue) {
            this.intValue = intValue;
        }
    }

    public NERtcVideoCodecType codecType;
    public NERtcVideoFrameType frameType;
    public int[] nalLengths;
    public byte[] nalData;
    public long timestampUs;
    public int width;
    public int height;
}
