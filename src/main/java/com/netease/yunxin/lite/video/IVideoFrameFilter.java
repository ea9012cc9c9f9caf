/*
 * Takes a video frame and returns the frame to pass on in its place.
 */
package com.netease.yunxin.lite.video;

import com.netease.lava.webrtc.VideoFrame;

public interface IVideoFrameFilter {

    VideoFrame onVideoFrameFilter(VideoFrame videoFrame);
}
