/*
 * Feedback for an external encoder, each call per stream type: codec change, new target bitrate in
 * bits per second, and a key-frame request.
 */
package com.netease.lava.nertc.sdk.video;

/** Encoder feedback for external encoders. */
public interface NERtcVideoEncoderQosObserver {
    void onVideoCodecUpdated(int codecType, NERtcVideoStreamType streamType);

    void onBitrateUpdated(int targetBitrateBps, NERtcVideoStreamType streamType);

    void onRequestSendKeyFrame(NERtcVideoStreamType streamType);
}
