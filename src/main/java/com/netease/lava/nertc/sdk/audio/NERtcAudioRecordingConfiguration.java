/*
 * Bundles path, sample rate, quality, recording position and cycle time for
 * startAudioRecordingWithConfig. The two enum fields stay null unless assigned.
 */
package com.netease.lava.nertc.sdk.audio;

/** Client-side audio recording settings. */
public class NERtcAudioRecordingConfiguration {
    public String recordFilePath;
    public int recordSampleRate;
    public int recordQuality;
    public NERtcAudioRecordingPosition recordPosition;
    public NERtcAudioRecordingCycleTime recordCycleTime;

    public enum NERtcAudioRecordingPosition {
        kNERtcAudioRecordingPositionMixedRecordingAndPlayback,
        kNERtcAudioRecordingPositionRecording,
        kNERtcAudioRecordingPositionMixedPlayback
    }

    /**
     * Each constant stores an explicit number that getValue returns, so code should use getValue
     * rather than ordinal(). For example, kNERtcAudioRecordingCycleTime60 has ordinal 2 but value
     * 60.
     */
    public enum NERtcAudioRecordingCycleTime {
        kNERtcAudioRecordingCycleTime0(0),
        kNERtcAudioRecordingCycleTime10(10),
        kNERtcAudioRecordingCycleTime60(60),
        kNERtcAudioRecordingCycleTime360(360),
        kNERtcAudioRecordingCycleTime900(900);

        private final int value;

        NERtcAudioRecordingCycleTime(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
