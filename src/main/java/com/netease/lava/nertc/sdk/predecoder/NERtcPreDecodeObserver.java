package com.netease.lava.nertc.sdk.predecoder;

/** Receives encoded media before decoding. */
public interface NERtcPreDecodeObserver {
    void onFrame(NERtcPreDecodeFrameInfo frameInfo);
}
