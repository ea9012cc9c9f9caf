/*
 * Engine parameters with one integer field, test, exposed to native code through getTest.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKEngineParameter {
    public int test;

    @CalledByNative
    public int getTest() {
        return test;
    }
}
