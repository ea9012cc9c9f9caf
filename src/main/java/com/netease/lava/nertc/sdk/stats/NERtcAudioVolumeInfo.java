/*
 * Volume reading for one user, with a separate sub-stream volume and a toString that prints all
 * three fields.
 */
package com.netease.lava.nertc.sdk.stats;

/** Volume of one speaker. */
public class NERtcAudioVolumeInfo {
    public long uid;
    public int volume;
    public int subStreamVolume;

    @Override
    public String toString() {
        return "NERtcAudioVolumeInfo{uid=" + uid + ", volume=" + volume + ", subStreamVolume=" + subStreamVolume + "}";
    }
}
