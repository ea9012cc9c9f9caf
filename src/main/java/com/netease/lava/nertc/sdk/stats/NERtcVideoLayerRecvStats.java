/*
 * Plain counters for one received video layer: resolution, received bitrate, frame rates at
 * receive, decode and render, loss, freeze figures, delay and decoder name.
 */
package com.netease.lava.nertc.sdk.stats;

/** Receiving statistics of one remote video layer. */
public class NERtcVideoLayerRecvStats {
    public int layerType;
    public int width;
    public int height;
    public int receivedBitrate;
    public int fps;
    public int packetLossRate;
    public int decoderOutputFrameRate;
    public int rendererOutputFrameRate;
    public int totalFrozenTime;
    public int frozenRate;
    public int peerToPeerDelay;
    public String decoderName;
}
