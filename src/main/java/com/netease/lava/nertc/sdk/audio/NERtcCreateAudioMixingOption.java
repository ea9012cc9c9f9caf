/*
 * Defaults to one loop, send and playback both enabled at volume 100, start timestamp 0, the main
 * audio stream, and a progress interval of 1000.
 */
package com.netease.lava.nertc.sdk.audio;

/** Options of an audio mixing task. */
public class NERtcCreateAudioMixingOption {
    public String path;
    public int loopCount = 1;
    public boolean sendEnabled = true;
    public int sendVolume = 100;
    public boolean playbackEnabled = true;
    public int playbackVolume = 100;
    public long startTimeStamp = 0;
    public NERtcAudioStreamType sendWithAudioType = NERtcAudioStreamType.kNERtcAudioStreamTypeMain;
    public long progressInterval = 1000;

    /**
     * progressInterval is the one field this text leaves out.
     */
    @Override
    public String toString() {
        return "NERtcCreateAudioMixingOption{path='" + path + "', loopCount=" + loopCount + ", sendEnabled=" + sendEnabled
                + ", sendVolume=" + sendVolume + ", playbackEnabled=" + playbackEnabled + ", playbackVolume=" + playbackVolume
                + ", startTimeStamp=" + startTimeStamp + ", sendWithAudioType=" + sendWithAudioType + "}";
    }
}
