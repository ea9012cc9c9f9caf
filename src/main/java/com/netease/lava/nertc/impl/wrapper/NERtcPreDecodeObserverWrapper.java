/*
 * Adapts an application pre-decode observer to the lite engine's interface, forwarding each frame
 * info unchanged.
 */
package com.netease.lava.nertc.impl.wrapper;

import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeObserver;
import com.netease.yunxin.lite.model.LiteSDKPreDecodeFrameInfo;
import com.netease.yunxin.lite.model.LiteSDKPreDecodeObserver;

/** Passes encoded frames to an application pre-decode observer. */
public class NERtcPreDecodeObserverWrapper implements LiteSDKPreDecodeObserver {
    private final NERtcPreDecodeObserver observer;

    public NERtcPreDecodeObserverWrapper(NERtcPreDecodeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onFrame(LiteSDKPreDecodeFrameInfo frameInfo) {
        // Runs on whatever thread the engine calls from; no copy is made and no thread switch
        // happens.
        observer.onFrame(frameInfo);
    }
}
