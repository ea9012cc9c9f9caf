/*
 * Plain counters for one sent video layer: capture and sent sizes, sent, target and encoder
 * bitrates, frame rates at capture, encode, send and render, encoder name and a drop-strategy
 * flag.
 */
package com.netease.lava.nertc.sdk.stats;

/** Sending statistics of one local video layer. */
public class NERtcVideoLayerSendStats {
    public int layerType;
    public int capWidth;
    public int capHeight;
    public int width;
    public int height;
    public int sendBitrate;
    public int encoderOutputFrameRate;
    public int captureFrameRate;
    public int targetBitrate;
    public int encoderBitrate;
    public int sentFrameRate;
    public int renderFrameRate;
    public String encoderName;
    public boolean dropBwStrategyEnabled;
}
