/*
 * Engine settings holding a single mode, 0 by default, read by native code through getMode.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKEngineConfig {
    /**
     * 引擎模式
     */
    public int mode = 0;

    @CalledByNative
    public int getMode() {
        return mode;
    }
}
