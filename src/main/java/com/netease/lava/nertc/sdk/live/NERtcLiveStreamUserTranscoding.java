/*
 * Holds one member's layout settings for a live stream: a uid, audio and video push flags that
 * start true, a scale mode that starts at fit, a rectangle and a z-order.
 */
package com.netease.lava.nertc.sdk.live;

/** A member's place on the live-stream canvas. */
public class NERtcLiveStreamUserTranscoding {
    public enum NERtcLiveStreamVideoScaleMode { kNERtcLsModeVideoScaleFit, kNERtcLsModeVideoScaleCropFill }

    public long uid;
    public boolean videoPush = true;
    public boolean audioPush = true;
    public NERtcLiveStreamVideoScaleMode adaption = NERtcLiveStreamVideoScaleMode.kNERtcLsModeVideoScaleFit;
    public int x;
    public int y;
    public int width;
    public int height;
    public int zOrder;
}
