/*
 * Plain holder for a probe's outcome: a state code, the round-trip time, and one report per
 * direction.
 */
package com.netease.lava.nertc.sdk;

/** Result of a last-mile network probe. */
public class LastmileProbeResult {
    public short state;
    public int rtt;
    public LastmileProbeOneWayResult uplinkReport;
    public LastmileProbeOneWayResult downlinkReport;

    /**
     * Figures for one direction: packet loss rate, jitter and available bandwidth.
     */
    public static class LastmileProbeOneWayResult {
        public int packetLossRate;
        public int jitter;
        public int availableBandwidth;

        @Override
        public String toString() {
            return "{packetLossRate=" + packetLossRate + ", jitter=" + jitter + ", availableBandwidth=" + availableBandwidth + "}";
        }
    }

    @Override
    public String toString() {
        // The nested reports print through their own toString; a missing report prints as null.
        return "LastmileProbeResult{state=" + state + ", rtt=" + rtt + ", uplinkReport=" + uplinkReport
                + ", downlinkReport=" + downlinkReport + "}";
    }
}
