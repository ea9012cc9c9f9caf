/*
 * Plain settings holder for a last-mile probe: which directions to test, and the bitrate expected
 * for each.
 */
package com.netease.lava.nertc.sdk;

/** Last-mile network probe settings. */
public class LastmileProbeConfig {
    public boolean probeUplink;
    public boolean probeDownlink;
    public int expectedUplinkBitrate;
    public int expectedDownlinkBitrate;

    @Override
    public String toString() {
        // Lists all four fields, for logging.
        return "LastmileProbeConfig{probeUplink=" + probeUplink + ", probeDownlink=" + probeDownlink
                + ", expectedUplinkBitrate=" + expectedUplinkBitrate + ", expectedDownlinkBitrate=" + expectedDownlinkBitrate + "}";
    }
}
