package com.netease.lava.nertc.sdk.audio;

import java.nio.ByteBuffer;

/** An audio frame handed to an NERtcAudioFrameObserver. */
public abstract class NERtcAudioFrame {
    public abstract NERtcAudioFormat getFormat();

    public abstract ByteBuffer getData();
}
