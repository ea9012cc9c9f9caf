/*
 * Holds one encoded audio frame: a byte buffer plus its sample rate, channel count, samples per
 * channel, encoded length, timing, payload type and volume level. invalid() checks these fields
 * against each other before the frame is used, and the nested enum pairs each payload type with
 * its integer code.
 */
package com.netease.lava.nertc.sdk.audio;

/**
 * 编码后音频类。
 */
public class NERtcAudioEncodedFrame {
    /**
     * 编码后的数据。
     */
    public byte[] data;
    /**
     * 时间戳。
     */
    public long timeStampUs;
    /**
     * 采样率。
     */
    public int sampleRate;
    /**
     * 通道信息。
     */
    public int channels;
    /**
     * 每通道采样点数。
     */
    public int samplesPerChannel;
    /**
     * PCM音频帧中编码的音频数据长度。
     */
    public int encodedLen;
    /**
     * 每个编码音频帧占用的时长。
     */
    public int encodedTimestamp;
    /**
     * Payload 类型。
     */
    public NERtcAudioPayLoadType payloadType;
    /**
     * 音量信息。
     */
    public int rmsLevel = 100;

    /**
     * Payload 类型
     */
    public enum NERtcAudioPayLoadType {
        /**
         * opus
         */
        AUDIO_PAY_LOAD_TYPE_OPUS(111);
        /**
         * Integer code for the payload type, 111 for opus.
         */
        public final int intValue;

        NERtcAudioPayLoadType(int intValue) {

            this.intValue = intValue;
        }
    }

    /**
     * 判断音频数据的有效性。
     *
     * @return 音频数据是否有效。
     */
    public boolean invalid() {
        // Returns true, meaning unusable, for a missing buffer, a null payload type, or a sample
        // rate, channel count, samples per channel or encoded length that is zero or negative;
        // timeStampUs, encodedTimestamp and rmsLevel are not checked.
        if (data == null || sampleRate <= 0
                || channels <= 0 || samplesPerChannel <= 0 || encodedLen <= 0 || payloadType == null) {
            return true;
        }

        // The buffer must hold at least encodedLen bytes: a 960-byte buffer with encodedLen 1000
        // is invalid, while encodedLen 960 or less passes, and extra trailing bytes are allowed.
        return data.length < encodedLen;
    }

    @Override
    public String toString() {
        // The data field prints as an array reference, not its bytes, and rmsLevel is left out.
        return "NERtcAudioEncodedFrame{" +
                "data=" + data +
                ", timeStamp=" + timeStampUs +
                ", sampleRate=" + sampleRate +
                ", channels=" + channels +
                ", samplesPerChannel=" + samplesPerChannel +
                ", encodedLen=" + encodedLen +
                ", encodedTimestamp=" + encodedTimestamp +
                ", payloadType=" + payloadType +
                '}';
    }
}
