/*
 * Wraps one public int, test, which native code reads through getTest; it defaults to 0.
 */
package com.netease.yunxin.lite.model.pstn;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LinkEngineParameter {
    public int test;

    @CalledByNative
    public int getTest() {
        return test;
    }
}
