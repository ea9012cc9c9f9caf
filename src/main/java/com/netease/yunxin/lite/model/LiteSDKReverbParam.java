/*
 * Holds reverb settings: Java code sets the public float fields and native code reads them through
 * the matching getters.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKReverbParam {
    /**
     * Default values are wet gain 0, dry gain 1, damping 1, room size and decay time 0.1, and
     * pre-delay 0. No field is range-checked here.
     */
    public float wetGain = 0;
    public float dryGain = 1;
    public float damping = 1;
    public float roomSize = 0.1f;
    public float decayTime = 0.1f;
    public float preDelay = 0;

    @CalledByNative
    public float getDamping() {
        return damping;
    }

    @CalledByNative
    public float getDecayTime() {
        return decayTime;
    }

    @CalledByNative
    public float getDryGain() {
        return dryGain;
    }

    @CalledByNative
    public float getPreDelay() {
        return preDelay;
    }

    @CalledByNative
    public float getRoomSize() {
        return roomSize;
    }

    @CalledByNative
    public float getWetGain() {
        return wetGain;
    }

}
