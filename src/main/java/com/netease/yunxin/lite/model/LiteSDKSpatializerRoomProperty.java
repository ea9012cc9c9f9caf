/*
 * Room settings for the audio spatializer, which native code reads through the getters while
 * callers set the public fields directly. The integer fields default to 0 and the four float
 * scalars to 1.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

public class LiteSDKSpatializerRoomProperty {
    /**
     * roomCapacity and material are plain ints with no named constants here, and both default to
     * 0.
     */
    public int roomCapacity = 0;
    public int material = 0;
    public float reflectionScalar = 1;
    public float reverbGain = 1;
    public float reverbTime = 1;
    public float reverbBrightness = 1;

    @CalledByNative
    public int getMaterial() {
        return material;
    }

    @CalledByNative
    public float getReflectionScalar() {
        return reflectionScalar;
    }

    @CalledByNative
    public float getReverbBrightness() {
        return reverbBrightness;
    }

    @CalledByNative
    public float getReverbGain() {
        return reverbGain;
    }

    @CalledByNative
    public float getReverbTime() {
        return reverbTime;
    }

    @CalledByNative
    public int getRoomCapacity() {
        return roomCapacity;
    }
}
