/*
 * Adapts encoder feedback from the lite engine to an application observer, tagging every call as
 * the main stream.
 */
package com.netease.lava.nertc.impl.wrapper;

import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.yunxin.lite.model.LiteSDKVideoEncoderQosObserver;

/** Passes encoder feedback of the main stream to an application observer. */
public class NERtcVideoEncoderQosObserverWrapper implements LiteSDKVideoEncoderQosObserver {
    private final NERtcVideoEncoderQosObserver observer;

    public NERtcVideoEncoderQosObserverWrapper(NERtcVideoEncoderQosObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onVideoCodecUpdated(int codecType, int codecMode) {
        // codecMode is dropped; the observer receives the codec type and the main-stream tag.
        observer.onVideoCodecUpdated(codecType, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
    }

    @Override
    public void onBitrateUpdated(int targetBitrateBps, int targetFps) {
        // targetFps is dropped; only the target bitrate in bits per second reaches the observer.
        observer.onBitrateUpdated(targetBitrateBps, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
    }

    @Override
    public void onRequestSendKeyFrame(int codecType) {
        // codecType is dropped; the request names only the stream.
        observer.onRequestSendKeyFrame(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
    }
}
