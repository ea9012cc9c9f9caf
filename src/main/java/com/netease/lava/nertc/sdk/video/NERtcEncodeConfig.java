/*
 * Base encoder settings inherited by the camera and screen configs: a frame-rate enum that carries
 * its fps number, a minimum frame rate, a bitrate, a minimum bitrate and a degradation preference.
 */
package com.netease.lava.nertc.sdk.video;

/** Encoder settings shared by camera and screen video. */
public class NERtcEncodeConfig {

    public enum NERtcVideoFrameRate {
        FRAME_RATE_FPS_DEFAULT(0), FRAME_RATE_FPS_7(7), FRAME_RATE_FPS_10(10), FRAME_RATE_FPS_15(15), FRAME_RATE_FPS_24(24),
        FRAME_RATE_FPS_30(30), FRAME_RATE_FPS_60(60);

        private final int value;

        NERtcVideoFrameRate(int value) {
            this.value = value;
        }

        /**
         * Returns the fps number, not the ordinal: FRAME_RATE_FPS_24 gives 24 while its ordinal is
         * 4.
         */
        public int getValue() {
            return value;
        }
    }

    /** The order gives the engine's values 0..3. */
    public enum NERtcDegradationPreference {
        DEGRADATION_DEFAULT, DEGRADATION_MAINTAIN_FRAMERATE, DEGRADATION_MAINTAIN_QUALITY, DEGRADATION_BALANCED
    }

    /**
     * Frame rate starts at 15 fps, while the integer limits start at 0.
     */
    public NERtcVideoFrameRate frameRate = NERtcVideoFrameRate.FRAME_RATE_FPS_15;
    public int minFramerate = 0;
    public int bitrate = 0;
    public int minBitrate = 0;
    public NERtcDegradationPreference degradationPrefer = NERtcDegradationPreference.DEGRADATION_DEFAULT;
}
