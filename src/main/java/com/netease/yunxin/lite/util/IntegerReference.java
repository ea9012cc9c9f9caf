/*
 * A mutable int holder that native code creates, reads and writes through private accessors, so a
 * native call can hand an integer back to Java.
 */
package com.netease.yunxin.lite.util;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class IntegerReference {
    public int value;

    @CalledByNative
    private IntegerReference(int value) {
        this.value = value;
    }

    @CalledByNative
    private int getValue() {
        return value;
    }

    @CalledByNative
    private void setValue(int value) {
        this.value = value;
    }
}
