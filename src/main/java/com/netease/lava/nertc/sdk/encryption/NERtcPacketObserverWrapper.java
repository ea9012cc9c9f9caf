/*
 * Presents an application NERtcPacketObserver as a LiteSDKPacketObserver. getObserver returns the
 * same instance the constructor received.
 */
package com.netease.lava.nertc.sdk.encryption;

import com.netease.yunxin.lite.model.LiteSDKPacketObserver;

/** Hands an application packet observer to the engine. */
public class NERtcPacketObserverWrapper implements LiteSDKPacketObserver {
    private final NERtcPacketObserver observer;

    public NERtcPacketObserverWrapper(NERtcPacketObserver observer) {
        this.observer = observer;
    }

    public NERtcPacketObserver getObserver() {
        return observer;
    }
}
