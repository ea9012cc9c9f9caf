package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;

/** An application renderer that receives decoded frames as NERtcVideoFrame. */
public interface NERtcExternalVideoRenderer {
    void onVideoFrame(NERtcVideoFrame frame);
}
