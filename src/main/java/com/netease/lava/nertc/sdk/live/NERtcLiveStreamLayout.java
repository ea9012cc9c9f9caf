/*
 * Holds canvas size, background colour and image, plus lists of background images and user
 * transcoding entries, each null or zero until set.
 */
package com.netease.lava.nertc.sdk.live;

import java.util.ArrayList;

/** Canvas of a live-stream task. */
public class NERtcLiveStreamLayout {
    public int width;
    public int height;
    public int backgroundColor;
    public NERtcLiveStreamImageInfo backgroundImg;
    public ArrayList<NERtcLiveStreamImageInfo> backgroundImgList;
    public ArrayList<NERtcLiveStreamUserTranscoding> userTranscodingList;
}
