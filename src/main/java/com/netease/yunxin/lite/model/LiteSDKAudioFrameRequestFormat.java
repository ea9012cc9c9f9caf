/*
 * Describes an audio frame format requested from native code, which reads each field through the
 * annotated getters.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKAudioFrameRequestFormat {

    /**
     * Until a caller sets them, the fields hold channels 0, sample rate 0, mode 1 and reset false.
     */
    public int channels = 0;
    public int sampleRate = 0;
    public int mode = 1;
    public boolean reset = false;

    @CalledByNative
    public int getChannels() {
        return channels;
    }

    @CalledByNative
    public int getMode() {
        return mode;
    }

    @CalledByNative
    public int getSampleRate() {
        return sampleRate;
    }

    @CalledByNative
    public boolean isReset() {
        return reset;
    }
}
